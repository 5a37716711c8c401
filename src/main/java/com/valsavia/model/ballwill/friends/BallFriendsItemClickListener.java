/*
 * Passes a tap on a search-result row to BallFriendsAct.onFriendClicked, using the friend at that
 * position in searchAdapter, the same handler that child-row taps use.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果单项点击
 */
class BallFriendsItemClickListener implements AdapterView.OnItemClickListener {

	final BallFriendsAct activity;

	BallFriendsItemClickListener(final BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		activity.onFriendClicked(activity.searchAdapter
				.getFriend(position));
	}
}
