package com.valsavia.module.ballwill;

import android.content.DialogInterface;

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

	/**
	 * Runs on every dismissal; changeAmount stays 0 unless a submit succeeded.
	 */
	@Override public void onDismiss(DialogInterface dialogInterface) {
		// The total is added in whole units, e.g. "120.5" with a change of 30 becomes "150".
		Double total = Double.parseDouble(owner.owner.result.clubbalance);
		owner.owner.result.clubbalance =
				new StringBuilder(String.valueOf(total.intValue() + dialog.getChangeAmount())).toString();
		owner.owner.balanceText.setText(owner.owner.result.clubbalance);
		// Writes the member back into the child slot captured on click.
		owner.owner.expandableAdapter.getGroupMembers(position).
				set(childPosition, dialog.getMember());
		owner.owner.expandableAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
