/*
 * Handles the response to a coach's weekly order request. The activity's progress indicator stays
 * up from onStart until onFinish. A 200 response with a body is parsed into a ResCoachOrder, and
 * the server's error text is either shown as a toast or the result is cached in the activity and
 * displayed. The week index is read from the activity when the handler is built.
 */
package com.valsavia.model.coach;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResCoachOrder;

class CoachAdminResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CoachAdminActivity activity;
	private final int requestedWeek;

	CoachAdminResponseHandler(CoachAdminActivity coachAdminActivity) {
		this.activity = coachAdminActivity;
		this.requestedWeek = coachAdminActivity.weekIndex;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showPb();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求主页面数据", "结果-------" + content);
		// Only a 200 status with a non-empty body is handled here; any other status or an empty
		// body leaves the screen unchanged apart from hiding the progress indicator in onFinish.
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				ResCoachOrder res = JSON.parseObject(content,
						ResCoachOrder.class);
				// A null parse result gets a generic failure toast. A non-null errinfo means the
				// server refused the request, so nothing is cached or shown.
				if (res == null) {
					Toast.makeText(activity.getApplicationContext(), "请求数据失败",
							Toast.LENGTH_SHORT).show();
				} else {
					String errinfo = res.getErrinfo();
					if (errinfo != null) {
						Toast.makeText(activity.getApplicationContext(),
								errinfo, Toast.LENGTH_SHORT).show();
					} else {
						// The week is taken when the handler is created, so the result is filed
						// under the week it was requested for.
						activity.ordersByWeek.put(requestedWeek, res);
						activity.showOrder(res);
					}
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish follows success and failure alike, so this hide always pairs with the showPb in
		// onStart.
		activity.hidePb();
	}

}
