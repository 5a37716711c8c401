/*
 * Passes any click to the order activity's goBack method.
 */
package com.valsavia.model.venue;

import android.view.View;

class VenueOrderThirdClickListener implements View.OnClickListener {
	
	final VenueOrderThirdActivity activity;
	
	VenueOrderThirdClickListener(VenueOrderThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
