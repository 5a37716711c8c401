/*
 * Receives the login response for HomeActivity: on HTTP 200 with a non-empty body it parses a
 * LoginResult with fastjson and calls onLoginSuccess only when parsing gave an object whose
 * errinfo is null. Other outcomes do nothing here, and onFinish dismisses the activity's progress
 * dialog whatever the outcome.
 */
package com.valsavia.home;

import com.alibaba.fastjson.JSON;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.StringUtils;

class LoginResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final HomeActivity activity;

	LoginResultHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String rawJsonData) {
		super.onSuccess(statusCode, rawJsonData);
		if (statusCode == 200 && StringUtils.isNotEmpty(rawJsonData)) {
			LoginResult result = JSON.parseObject(rawJsonData, LoginResult.class);
			if (result != null && result.errinfo == null) {
				activity.onLoginSuccess(result);
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dissmissProgressDialog();
	}
}
