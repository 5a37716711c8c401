/*
 * Opens the ball-will history screen from BallFriendsAct when the invite button is tapped,
 * ignoring taps that ClickDebouncer flags as repeats for the same view id.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class BallFriendsInviteClickListener implements View.OnClickListener {

	final BallFriendsAct activity;

	BallFriendsInviteClickListener(BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 忽略重复点击
		if(!ClickDebouncer.isRepeatClick(v.getId())){
			ActivityLauncher.openBallWillHistory(activity);
		}
	}
}
