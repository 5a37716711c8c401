/*
 * Handles a tap on any swipe-menu item in the grouped member list. It looks up the member at that
 * group and child position in groupAdapter and asks BallWillMemberFragment to confirm the member's
 * removal, whichever menu index was tapped.
 */
package com.valsavia.module.ballwill.details;

import com.valsavia.widget.expandable.ExpandableChildView;
import com.valsavia.widget.expandable.SwipeMenuExpandableListView;

class GroupMenuItemClickListener implements SwipeMenuExpandableListView.OnChildMenuItemClickListener {
	
	final BallWillMemberFragment fragment;

	GroupMenuItemClickListener(BallWillMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(int groupPosition, int childPosition,
			ExpandableChildView child, int index) {
		String memberId = fragment.groupAdapter.getMember(groupPosition, childPosition).icustomerid;
		fragment.confirmRemove(memberId);
		return false;
	}

}
