/*
 * Closes BallFriendsAct when its close button is tapped, unless ClickDebouncer reports the tap as
 * a repeat on the same view id.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 关闭按钮
 */
class BallFriendsCloseListener implements View.OnClickListener {

	final BallFriendsAct activity;

	BallFriendsCloseListener(BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 忽略重复点击
		if(!ClickDebouncer.isRepeatClick(v.getId())){
			activity.finish();
		}
	}

}
