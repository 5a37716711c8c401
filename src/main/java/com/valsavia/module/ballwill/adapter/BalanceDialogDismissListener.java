/*
 * Runs whenever a BalanceAdjustDialog closes, whatever caused it. It passes the dialog's member
 * and change amount to MemberListAdapter.updateMember, which forwards them to the activity, and
 * then calls dismiss on the dialog.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;

import com.valsavia.module.ballwill.BalanceAdjustDialog;

class BalanceDialogDismissListener implements DialogInterface.OnDismissListener {
	final MemberBalanceClickListener listener;
	private final BalanceAdjustDialog dialog;

	BalanceDialogDismissListener(MemberBalanceClickListener listener, BalanceAdjustDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		{
			listener.adapter.updateMember(this.dialog.getMember(), this.dialog.getChangeAmount());
			this.dialog.dismiss();
		}
	}
}
