/*
 * A tap on a letter header only ever expands that group. Returning true consumes the tap, so the
 * list cannot collapse the group.
 */
package com.valsavia.model.ballwill.friends.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final FriendsFragment fragment;

	GroupClickListener(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		fragment.expandableList.expandGroup(groupPosition);

		return true;
	}
}
