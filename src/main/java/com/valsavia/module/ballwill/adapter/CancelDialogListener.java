/*
 * Negative button of the join confirmation dialog. Unless the debouncer reports a repeat under key
 * -2, it only dismisses the dialog, so no join request is sent.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final BallWillAdapter adapter;

	/**
	 * 构造
	 * @param adapter
	 */
	CancelDialogListener(BallWillAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(-2)) {
			return ;
		}
		
		dialog.dismiss();
	}

}
