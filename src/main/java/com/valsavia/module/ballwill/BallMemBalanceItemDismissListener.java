/*
 * When the dialog closes, writes the dialog's member back into the flat list at the tapped
 * position and refreshes the list.
 */
package com.valsavia.module.ballwill;

import android.content.DialogInterface;

class BallMemBalanceItemDismissListener implements DialogInterface.OnDismissListener {
	final BallMemBalanceItemClickListener owner;
	private final int position;
	private final BalanceAdjustDialog dialog;
	BallMemBalanceItemDismissListener(BallMemBalanceItemClickListener owner,
			int position, BalanceAdjustDialog dialog) {
		this.owner=owner; this.position=position; this.dialog=dialog;
	}

	@Override public void onDismiss(DialogInterface dialogInterface) {
		// Unlike the grouped-list variant, no club total is updated here.
		owner.owner.listAdapter.getMembers().set(position, dialog.getMember());
		owner.owner.listAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
