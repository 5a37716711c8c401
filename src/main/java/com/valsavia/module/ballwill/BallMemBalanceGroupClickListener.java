/*
 * Expands the tapped group and returns true, so the list's own toggle is skipped and a tap never
 * collapses a group.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.ExpandableListView;

class BallMemBalanceGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final BallMemBalanceAct owner;
	BallMemBalanceGroupClickListener(BallMemBalanceAct owner) { this.owner=owner; }
	@Override public boolean onGroupClick(ExpandableListView parent, View view,
										   int groupPosition, long id) {
		owner.memberExpandableList.expandGroup(groupPosition);
		return true;
	}
}
