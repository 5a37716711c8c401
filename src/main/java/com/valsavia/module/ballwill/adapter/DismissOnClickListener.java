/*
 * Dismisses the dialog it is attached to when a button is clicked, unless
 * ClickDebouncer.isRepeatClick(-2) returns true, in which case the click is dropped and the dialog
 * stays open.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 点击后关闭对话框（重复点击时忽略）
 *
 */
class DismissOnClickListener implements DialogInterface.OnClickListener {
	final ChargeTypeManageAdapter owner;

	DismissOnClickListener(ChargeTypeManageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(-2)) {
			return;
		}
		dialog.dismiss();
	}
}
