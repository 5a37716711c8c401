/*
 * Opens a balance dialog for the member tapped in the grouped list. It registers a dismiss
 * listener that writes the result back at the same group and child positions.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.ExpandableListView;

import com.valsavia.beans.ClubMember;

class BallMemBalanceChildClickListener implements ExpandableListView.OnChildClickListener {
	final BallMemBalanceAct owner;
	BallMemBalanceChildClickListener(BallMemBalanceAct owner) { this.owner=owner; }
	@Override public boolean onChildClick(ExpandableListView parent, View view,
										   int groupPosition, int childPosition, long id) {
		BalanceAdjustDialog dialog = new BalanceAdjustDialog(
				owner, owner.ballId,
				owner.expandableAdapter.getGroupMembers(groupPosition).get(childPosition));
		dialog.setOnDismissListener(
				new BallMemBalanceChildDismissListener(
						this, dialog, groupPosition, childPosition));
		dialog.show();
		// Returning true marks the click as handled.
		return true;
	}
}
