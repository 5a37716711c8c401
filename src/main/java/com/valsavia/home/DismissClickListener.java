/*
 * Dialog button handler for HomeActivity.VersionCheckTask that closes the dialog on click,
 * whichever button triggered it.
 */
package com.valsavia.home;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final HomeActivity.VersionCheckTask owner;

	DismissClickListener(HomeActivity.VersionCheckTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
