/*
 * Asks the given VenueDetailActivity to share its venue when the bound view is clicked.
 */
package com.valsavia.model.venue;

import android.view.View;

class DetailBookListener implements View.OnClickListener {
	final VenueDetailActivity activity;

	DetailBookListener(VenueDetailActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onClick(View v) {
		activity.shareVenue();
	}
}
