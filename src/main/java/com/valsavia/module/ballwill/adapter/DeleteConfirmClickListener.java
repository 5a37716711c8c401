/*
 * Confirms a charge type deletion. When ClickDebouncer.isRepeatClick(-1) is true the tap is
 * ignored and the dialog stays open; otherwise the adapter sends the delete request for typeName
 * and the dialog closes.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	final ChargeTypeManageAdapter adapter;
	private final String typeName;

	DeleteConfirmClickListener(ChargeTypeManageAdapter adapter, String typeName) {
		this.adapter = adapter;
		this.typeName = typeName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(-1)) {
			return;
		}
		adapter.deleteCharge(typeName);
		dialog.dismiss();
	}
}
