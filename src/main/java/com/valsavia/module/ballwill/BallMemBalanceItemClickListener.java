/*
 * Opens a balance dialog for the tapped member of the flat list and, when it closes, has the
 * result written back at the same row.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.AdapterView;

class BallMemBalanceItemClickListener implements AdapterView.OnItemClickListener {
	final BallMemBalanceAct owner;
	BallMemBalanceItemClickListener(BallMemBalanceAct owner) { this.owner=owner; }
	@Override public void onItemClick(AdapterView<?> parent, View view,
									   int position, long id) {
		BalanceAdjustDialog dialog = new BalanceAdjustDialog(
				owner, owner.ballId, owner.listAdapter.getMember(position));
		dialog.setOnDismissListener(
				new BallMemBalanceItemDismissListener(this, position, dialog));
		dialog.show();
	}
}
