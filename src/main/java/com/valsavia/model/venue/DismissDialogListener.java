/*
 * Dismisses VenueAdminActivity's order dialog when the bound view is clicked.
 */
package com.valsavia.model.venue;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	
	final VenueAdminActivity activity;
	
	DismissDialogListener(VenueAdminActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onClick(View v) {
		activity.orderDialog.dismiss();
	}

}
