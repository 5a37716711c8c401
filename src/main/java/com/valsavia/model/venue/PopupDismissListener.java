/*
 * Dismisses the owning VenueSearchPopup's window; it is attached to the popup's root view, so a
 * tap there closes the popup.
 */
package com.valsavia.model.venue;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	
	final VenueSearchPopup owner;
	
	PopupDismissListener(VenueSearchPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popup.dismiss();
	}
}
