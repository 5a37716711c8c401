/*
 * Finishes BallFriendsMainActivity when its close button is clicked; unlike
 * BallFriendsCloseListener, taps here are not debounced.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

/**
 * 球友界面关闭按钮
 */
class BallFriendsMainCloseListener implements View.OnClickListener {

	final BallFriendsMainActivity activity;

	BallFriendsMainCloseListener(BallFriendsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
