/*
 * Click listener that finishes EventDetailActivity, whichever view it is attached to.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {

	final EventDetailActivity activity;

	DetailCloseListener(EventDetailActivity eventdetailactivity) {
		this.activity = eventdetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
