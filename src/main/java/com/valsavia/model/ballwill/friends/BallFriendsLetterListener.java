/*
 * Reacts to a letter picked on the alphabet index bar by showing that letter as a short toast and
 * then asking BallFriendsAct to select the group for it.
 */
package com.valsavia.model.ballwill.friends;

import android.widget.Toast;

import com.valsavia.widget.MyLetterListView;

/**
 * 字母导航监听
 */
class BallFriendsLetterListener implements MyLetterListView.LetterChangeListener {

	final BallFriendsAct activity;

	BallFriendsLetterListener(BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		activity.showToast(letter, Toast.LENGTH_SHORT);
		activity.selectGroup(letter);
	}
}
