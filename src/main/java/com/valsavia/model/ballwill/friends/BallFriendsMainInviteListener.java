/*
 * Opens the ball-will history screen from BallFriendsMainActivity on each click, with no
 * repeat-click check, unlike BallFriendsInviteClickListener.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;

class BallFriendsMainInviteListener implements View.OnClickListener {

	final BallFriendsMainActivity activity;

	BallFriendsMainInviteListener(BallFriendsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openBallWillHistory(activity);
	}
}
