/*
 * Positive-button handler for a dialog in CoachDetailsNewActivity: unless ClickDebouncer flags a
 * repeated BUTTON_POSITIVE press, it opens the bind-phone screen with an empty Bundle and then
 * dismisses the dialog, keying the debounce by that constant rather than the which argument.
 */
package com.valsavia.model.coach;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class CoachDetailsNewLoginDialogListener implements OnClickListener {

	final CoachDetailsNewActivity activity;
	
	CoachDetailsNewLoginDialogListener(CoachDetailsNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
			return;
		}
		ActivityLauncher.openBindPhone(activity, new Bundle());
		dialog.dismiss();
	}
}
