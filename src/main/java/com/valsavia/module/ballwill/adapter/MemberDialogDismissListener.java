package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;

import com.valsavia.module.ballwill.BalanceAdjustDialog;

/**
 * 调整会员余额对话框 消失监听器
 */
class MemberDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final MemberBalanceClickListener2 listener;
	private final BalanceAdjustDialog dialog;
	
	MemberDialogDismissListener(MemberBalanceClickListener2 adapter, final BalanceAdjustDialog dialog) {
		
		this.listener = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Forwards the result before calling dismiss, so the member and amount are read before
		// that call. The second argument is the change amount, not a list position.
		listener.adapter.updateMember(this.dialog.getMember(), this.dialog.getChangeAmount());
		this.dialog.dismiss();
	}
	
}
