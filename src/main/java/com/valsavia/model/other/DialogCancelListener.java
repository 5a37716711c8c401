/*
 * Handles the hour picker's cancel button with an empty onClick, so cancelling leaves the hour
 * text as it was.
 */
package com.valsavia.model.other;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final SearchActivity activity;

	DialogCancelListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
