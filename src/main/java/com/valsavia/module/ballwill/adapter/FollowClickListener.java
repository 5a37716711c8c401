/*
 * Handles a tap on a row's follow button. A logged-out user is sent to login, with
 * BallWillMainActivity recorded in AppContext.activityClass, and nothing is requested. Otherwise
 * the state captured at bind time is flipped and sent through requestFollow.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valsavia.module.ballwill.BallWillMainActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class FollowClickListener implements View.OnClickListener {
	
	final BallWillAdapter adapter;
	private final String followState;
	private final TextView button;
	private final int position;

	/**
	 * 构造
	 * @param adapter
	 * @param iscollect
	 * @param collectButton
	 * @param position
	 */
	FollowClickListener(BallWillAdapter adapter, final String iscollect,
			final TextView collectButton, final int position) {
		
		this.adapter = adapter;
		this.followState = iscollect;
		this.button = collectButton;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 判断登录
		AppContext applicationContext = (AppContext) adapter.activity.getApplication();
		if (StringUtils.needLogin(applicationContext)) {
			AppContext.activityClass = BallWillMainActivity.class;
			ActivityLauncher.openLogin((Context) adapter.activity);
			return ;
		}
		
		// 反转收藏状态 重复点击时切换关注与取消关注
		String followedState = "1".equals(followState) ? "0" : "1";
		adapter.requestFollow(followedState, button, position);
	}

}
