/*
 * Back button handler that finishes VenueOrderFirstActivity.
 */
package com.valsavia.model.venue;

import android.view.View;

class VenueOrderFirstBackListener implements View.OnClickListener {
	
	final VenueOrderFirstActivity activity;
	
	VenueOrderFirstBackListener(VenueOrderFirstActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
	
}
