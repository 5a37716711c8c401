/*
 * Negative-button handler for a dialog in CoachDetailsActivity: it dismisses the dialog unless
 * ClickDebouncer reports a repeated BUTTON_NEGATIVE press, keyed by that constant rather than the
 * which argument.
 */
package com.valsavia.model.coach;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.valsavia.www.server.click.ClickDebouncer;

class CoachDetailsCancelDialogListener implements OnClickListener {

	final CoachDetailsActivity activity;
	
	CoachDetailsCancelDialogListener(CoachDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
			return;
		}
		dialog.dismiss();
	}
}
