/*
 * Starts the dialer with the popup's phone number; ACTION_DIAL only fills the number in and needs
 * no call permission.
 */
package com.valsavia.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the coach's phone number.
 */
class PhoneClickListener implements View.OnClickListener {
	final CoachContactPopup popup;

	PhoneClickListener(CoachContactPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + popup.phone)));
	}
}
