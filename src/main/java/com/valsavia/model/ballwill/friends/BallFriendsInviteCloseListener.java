/*
 * Finishes BallFriendsInviteActivity whenever the attached view is clicked, with no repeat-click
 * filtering.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

class BallFriendsInviteCloseListener implements View.OnClickListener {

	final BallFriendsInviteActivity activity;

	BallFriendsInviteCloseListener(BallFriendsInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
