/*
 * Confirm-button handler that dials the coach's number through the order list's activity and then
 * closes the confirmation dialog.
 */
package com.valsavia.user.order;

import android.view.View;

import com.valsavia.widget.dialog.ConfirmDialog;

/**
 * 确认后拨打教练电话
 */
class CallCoachListener implements View.OnClickListener {

	final MyOrderListAdapter adapter;
	final String tel;
	final ConfirmDialog dialog;

	CallCoachListener(MyOrderListAdapter adapter, String tel, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.tel = tel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dialing comes first, and the dialog closes after callPhone returns.
		adapter.activity.callPhone(tel);
		dialog.close();
	}
}
