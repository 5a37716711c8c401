/*
 * Routes a tap on a child row of the friends ExpandableListView to BallFriendsAct.onFriendClicked,
 * looking the friend up in friendsAdapter by group and child position.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView二级分组点击
 */
class BallFriendsChildClickListener implements ExpandableListView.OnChildClickListener {

	final BallFriendsAct activity;

	BallFriendsChildClickListener(final BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		activity.onFriendClicked(activity.friendsAdapter.getChildBean(
				groupPosition, childPosition));
		// Returning true marks the click as handled, so the list does no default child-click
		// handling of its own.
		return true;
	}
}
