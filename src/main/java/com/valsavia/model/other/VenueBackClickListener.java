/*
 * Back button for VenueLocationActivity that only finishes it, setting no result and saving
 * nothing.
 */
package com.valsavia.model.other;

import android.view.View;

class VenueBackClickListener implements View.OnClickListener {
	
	final VenueLocationActivity activity;
	
	VenueBackClickListener(VenueLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
