/*
 * Handles a tap on a friend row: it records the friend's id on the fragment, then passes the
 * friend to FriendsFragment.onFriendClick.
 */
package com.valsavia.model.ballwill.friends.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	private final FriendsFragment fragment;

	ChildClickListener(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The id is stored first so that removeSelectedFriend can find this friend later;
		// returning true marks the click as handled.
		fragment.selectedFriendId = fragment.adapter.getChildBean(
				groupPosition, childPosition).ifriendid;
		fragment.onFriendClick(fragment.adapter.getChildBean(groupPosition,
				childPosition));
		return true;
	}
}
