/*
 * Makes a tap on a group header of the friends list expand that group.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView分组点击
 */
class BallFriendsGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final BallFriendsAct activity;

	BallFriendsGroupClickListener(final BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		activity.expandableListView.expandGroup(groupPosition);
		// Returning true consumes the click, so the list's default collapse toggle never runs and
		// an open group stays open when tapped again.
		return true;
	}
}
