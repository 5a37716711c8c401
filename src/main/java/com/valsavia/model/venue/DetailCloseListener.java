/*
 * Finishes the given VenueDetailActivity when the bound view is clicked.
 */
package com.valsavia.model.venue;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {
	final VenueDetailActivity activity;

	DetailCloseListener(VenueDetailActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
