/*
 * Dialog button handler on the splash screen. Unless ClickDebouncer sees a repeat under key -1, it
 * calls httpGetCityID with the flag given at construction and then closes the dialog.
 */
package com.valsavia.www.main;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class SplashRetryListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	/**
	 * Passed unchanged to httpGetCityID on each retry.
	 */
	private final boolean flag;

	SplashRetryListener(SplashActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!ClickDebouncer.isRepeatClick(-1)) {
			activity.httpGetCityID(flag);
			dialog.dismiss();
		}

	}

}
