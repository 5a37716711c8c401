/*
 * After a balance dialog closes, adds its change to the club total and shows the new total. It
 * then puts the dialog's member back into the grouped list and refreshes the list.
 */
package com.valsavia.module.ballwill;

import android.content.DialogInterface;

import java.math.BigDecimal;

class BallMemBalanceChildDismissListener implements DialogInterface.OnDismissListener {
	final BallMemBalanceChildClickListener owner;
	private final BalanceAdjustDialog dialog;
	private final int position;
	private final int childPosition;
	BallMemBalanceChildDismissListener(BallMemBalanceChildClickListener owner,
			BalanceAdjustDialog dialog, int position, int childPosition) {
		this.owner=owner; this.dialog=dialog; this.position=position;
		this.childPosition=childPosition;
	}

	@Override public void onDismiss(DialogInterface dialogInterface) {
		// The change is added to the full total, e.g. "120.5" with a change of 30 becomes "150.5".
		BigDecimal total = new BigDecimal(owner.owner.result.clubbalance);
		owner.owner.result.clubbalance =
				total.add(BigDecimal.valueOf(dialog.getChangeAmount())).toPlainString();
		owner.owner.balanceText.setText(owner.owner.result.clubbalance);
		owner.owner.expandableAdapter.getGroupMembers(position).
				set(childPosition, dialog.getMember());
		owner.owner.expandableAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
