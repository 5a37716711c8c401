/*
 * On a click that is not debounced, calls removeMember with the type name given at construction
 * and then dismisses the dialog. The debounce key is the constant BUTTON_POSITIVE.
 */
package com.valsavia.module.ballwill.mem;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final BallWillCard card;

	private final String typeName;

	ConfirmClickListener(BallWillCard card, String typeName) {
		this.card = card;
		this.typeName = typeName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
			card.removeMember(typeName);
			dialog.dismiss();
		}
	}

}
