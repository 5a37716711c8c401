/*
 * Swaps BallFriendsAct between its search view and its browse view as the search box text changes:
 * non-empty text filters the friends and shows only the result list, and empty text restores the
 * letter bar and the grouped list.
 */
package com.valsavia.model.ballwill.friends;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框变化的时候，重新过滤
 */
class BallFriendsSearchTextWatcher implements TextWatcher {

	final BallFriendsAct activity;

	BallFriendsSearchTextWatcher(final BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Emptying the box does not re-filter; searchListView is only hidden, still holding the
		// last results it was given.
		if (s.length() > 0) {
			activity.filterFriends(s.toString());
			activity.letterListView.setVisibility(View.GONE);
			activity.expandableListView.setVisibility(View.GONE);
			activity.searchListView.setVisibility(View.VISIBLE);
		} else {
			activity.letterListView.setVisibility(View.VISIBLE);
			activity.expandableListView.setVisibility(View.VISIBLE);
			activity.searchListView.setVisibility(View.GONE);
		}
	}
}
