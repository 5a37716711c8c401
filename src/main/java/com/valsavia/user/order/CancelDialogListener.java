/*
 * Cancel-button handler for the remove-order dialog: it closes the dialog unless
 * ClickDebouncer.isRepeatClick(-2) reports the tap as a repeat, and sends no request.
 */
package com.valsavia.user.order;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class CancelDialogListener
		implements
			DialogInterface.OnClickListener {
	final MyOrderListAdapter adapter;

	CancelDialogListener(MyOrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!ClickDebouncer.isRepeatClick(-2)) {
			dialog.dismiss();
		}
	}
	
}
