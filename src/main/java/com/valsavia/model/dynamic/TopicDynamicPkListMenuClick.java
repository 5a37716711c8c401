/*
 * Menu-button listener for TopicDynamicPkListActivity. A user who is not logged in is sent to
 * login, with that class stored in AppContext.activityClass. Otherwise a CreatePopup is built and
 * kept in the activity's loadingDialog, given the two menu item listeners, and shown.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CreatePopup;
import com.valsavia.www.main.AppContext;

class TopicDynamicPkListMenuClick implements View.OnClickListener {

	final TopicDynamicPkListActivity activity;

	TopicDynamicPkListMenuClick(TopicDynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.needLogin(this.activity.mApplication)) {
			// 判断该用户是否已登录，若未登录，则打开登录页面让用户进行登录
			AppContext.activityClass = TopicDynamicPkListActivity.class;
			ActivityLauncher.openLogin((Context) this.activity);
		} else {
			// Each click builds a new popup into loadingDialog. The item listeners dismiss
			// whichever popup that field holds when they run.
			this.activity.loadingDialog = new CreatePopup(this.activity);
			this.activity.loadingDialog
					.setDynamicCreateListener(new TopicDynamicPkMenuItemOneClick(
							this));
			this.activity.loadingDialog
					.setPkCreateListener(new TopicDynamicPkMenuItemTwoClick(
							this));
			this.activity.loadingDialog.show();
		}
	}
}
