/*
 * Positive button of the bind-phone dialog. Unless the debouncer reports a repeat, it opens the
 * bind-phone screen with empty extras and then dismisses the dialog.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class BindPhoneDialogListener implements DialogInterface.OnClickListener {
	
	final BallWillAdapter adapter;

	/**
	 * 构造
	 * @param adapter
	 */
	BindPhoneDialogListener(BallWillAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(-1)) {
			return ;
		}
		
		ActivityLauncher.openBindPhone(adapter.activity, new Bundle());
		dialog.dismiss();
	}

}
