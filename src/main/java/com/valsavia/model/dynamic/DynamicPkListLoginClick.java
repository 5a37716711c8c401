/*
 * Click listener that routes a user who is not logged in to the login screen and otherwise opens
 * DynamicPkListActivity's publish options.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class DynamicPkListLoginClick implements View.OnClickListener {

	final DynamicPkListActivity activity;

	DynamicPkListLoginClick(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.needLogin(this.activity.mApplication)) {
			// 判断该用户是否已登录，若未登录，则打开登录页面让用户进行登录
			AppContext.activityClass = DynamicPkListActivity.class;
			ActivityLauncher.openLogin((Context) this.activity);
		} else {
			this.activity.showPublishOptions();
		}
	}
}
