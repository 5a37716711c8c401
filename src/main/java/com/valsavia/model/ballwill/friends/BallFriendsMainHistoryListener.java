/*
 * Opens the ball-friend search screen from BallFriendsMainActivity on each click.
 */
package com.valsavia.model.ballwill.friends;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;

class BallFriendsMainHistoryListener implements View.OnClickListener {

	final BallFriendsMainActivity activity;

	BallFriendsMainHistoryListener(BallFriendsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The Bundle is empty, so the search screen gets no arguments from this caller.
		Bundle bundle = new Bundle();
		ActivityLauncher.openSearchBallFriend(activity, bundle);
	}

}
