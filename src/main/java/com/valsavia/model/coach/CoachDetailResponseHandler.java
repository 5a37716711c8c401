/*
 * Receives the coach-detail reply for CoachDetailsActivity and stores the parsed ResCoachDetail in
 * the activity's coachDetail field before deciding what to show. A null parse gives a generic
 * failure toast, a non-null errinfo is toasted, and only a reply without errinfo calls
 * showCoachDetail, after coachDetail is set.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.ResCoachDetail;

class CoachDetailResponseHandler extends AsyncHttpResponseHandler {

	final CoachDetailsActivity activity;
	
	CoachDetailResponseHandler(CoachDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (statusCode==200) {
			if (StringUtils.isValid(content)) {
				// The field is overwritten even when parsing yields null or an error reply, so
				// earlier detail is replaced by a bad response.
				activity.coachDetail = JSONObject.parseObject(content, ResCoachDetail.class);
				if (activity.coachDetail == null) {
					Toast.makeText(activity.getApplicationContext(),
							"请求数据失败",
							Toast.LENGTH_SHORT).show();
				} else {
					String errinfo = activity.coachDetail.getErrinfo();

					if (errinfo != null) {
						Toast.makeText(activity.getApplicationContext(), errinfo,
								Toast.LENGTH_SHORT).show();
						// When the error text contains the not-logged-in phrase, this activity
						// class is recorded in AppContext.activityClass and the login screen is
						// opened.
						if(errinfo.contains("未登录")){
							AppContext.activityClass=CoachDetailsActivity.class;
							ActivityLauncher.openLogin((Context) activity);
						}

					} else {
						activity.showCoachDetail();
					}
				}
			}
		}
	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
