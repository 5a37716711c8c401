/*
 * Finishes the VenueCreateNewActivity it was built with when the bound view is clicked.
 */
package com.valsavia.model.venue;

import android.view.View;

class CreateCloseListener implements View.OnClickListener {
	final VenueCreateNewActivity activity;

	CreateCloseListener(VenueCreateNewActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}
}
