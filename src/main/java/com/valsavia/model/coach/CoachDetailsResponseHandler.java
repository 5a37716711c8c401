/*
 * Parses the coach-detail response directly into the activity's coachDetail field. It then shows
 * the detail, toasts the server's error, or sends the user to login when that error reports a
 * missing login.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.ResCoachDetail;

class CoachDetailsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CoachDetailsNewActivity activity;

	CoachDetailsResponseHandler(CoachDetailsNewActivity coachDetailsNewActivity) {
		this.activity = coachDetailsNewActivity;
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				// The field is overwritten before it is checked, so a response that carries
				// errinfo still replaces any detail the activity held before.
				activity.coachDetail = JSONObject.parseObject(content,
						ResCoachDetail.class);
				if (activity.coachDetail == null) {
					Toast.makeText(activity.getApplicationContext(), "请求数据失败",
							Toast.LENGTH_SHORT).show();
				} else {
					String errinfo = activity.coachDetail.getErrinfo();
					if (errinfo != null) {
						Toast.makeText(activity.getApplicationContext(),
								errinfo, Toast.LENGTH_SHORT).show();
						// When the error text contains the not-logged-in marker, this activity
						// class is recorded in AppContext.activityClass before the login screen
						// opens.
						if (errinfo.contains("未登录")) {
							AppContext.activityClass = CoachDetailsNewActivity.class;
							ActivityLauncher.openLogin((Context) activity);
						}
					} else {
						activity.showCoachDetail();
					}
				}
			}
		}
	}

}
