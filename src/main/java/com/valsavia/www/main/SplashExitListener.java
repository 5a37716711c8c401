/*
 * Dialog button handler on the splash screen. Unless the click is a repeat, it dismisses the
 * dialog and finishes the activity; it uses debounce key -2, which keeps it separate from the
 * retry button's -1.
 */
package com.valsavia.www.main;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class SplashExitListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;

	SplashExitListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!ClickDebouncer.isRepeatClick(-2)) {
			dialog.dismiss();
			activity.finish();
		}

	}
}
