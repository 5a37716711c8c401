package com.valsavia.home;

import com.alibaba.fastjson.JSON;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.StringUtils;

class LoginResultHandler extends com.loopj.android.http.e {

	final HomeActivity activity;

	LoginResultHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c() {
		super.c();
	}

	@Override
	@Deprecated
	public void a(int statusCode, String rawJsonData) {
		super.a(statusCode, rawJsonData);
		if (statusCode == 200 && StringUtils.isNotEmpty(rawJsonData)) {
			LoginResult result = JSON.parseObject(rawJsonData, LoginResult.class);
			if (result != null && result.errinfo == null) {
				activity.onLoginSuccess(result);
			}
		}
	}

	@Override
	public void d() {
		super.d();
		activity.dissmissProgressDialog();
	}
}
