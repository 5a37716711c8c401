/*
 * Dismisses the dialog on a click unless ClickDebouncer reports a repeat. The debounce key is the
 * constant BUTTON_NEGATIVE, not which.
 */
package com.valsavia.module.ballwill.mem;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class CancelClickListener implements DialogInterface.OnClickListener {

	final BallWillCard card;

	CancelClickListener(BallWillCard card) {
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
			dialog.dismiss();
		}
	}

}
