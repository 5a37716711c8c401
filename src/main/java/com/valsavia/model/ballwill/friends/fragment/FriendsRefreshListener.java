/*
 * Turns a pull-down on the friend list into a fresh loadFriends request;
 * FriendsListCallback.onFinish clears the refresh indicator.
 */
package com.valsavia.model.ballwill.friends.fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
	private final FriendsFragment fragment;

	FriendsRefreshListener(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		fragment.loadFriends();
	}
}
