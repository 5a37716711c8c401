/*
 * Negative button of the bind-phone dialog. After the debounce check under key -2, it only
 * dismisses the dialog, and no binding or join happens.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class IgnoreDialogListener implements DialogInterface.OnClickListener {
	
	final BallWillAdapter adapter;

	/**
	 * 构造
	 * @param adapter
	 */
	IgnoreDialogListener(BallWillAdapter adapter) {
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
