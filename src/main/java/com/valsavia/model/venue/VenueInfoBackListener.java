/*
 * Back button handler that simply finishes VenueInfoActivity.
 */
package com.valsavia.model.venue;

import android.view.View;

class VenueInfoBackListener implements View.OnClickListener {

	final VenueInfoActivity activity;
	
	VenueInfoBackListener(VenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
