/*
 * Response handler for DynamicPkListActivity's list request. A 200 response with a body is parsed
 * into DynamicPkBean and stored in the activity's pkResult. The list is then shown through
 * showList when errinfo is null. Otherwise errinfo is toasted, and if it contains 未登录 the user is
 * sent to login with DynamicPkListActivity recorded in AppContext.activityClass.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.DynamicPkBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class DynamicPkListResponseHandler extends AsyncHttpResponseHandler {

	final DynamicPkListActivity activity;

	DynamicPkListResponseHandler(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	/**
	 * onFinish follows both success and failure, so the pull-to-refresh animation ends on every
	 * outcome.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.listView.onRefreshComplete();
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				// pkResult is replaced before the null check, so a failed parse leaves it null
				// rather than holding the earlier result.
				this.activity.pkResult = JSON.parseObject(content,
						DynamicPkBean.class);
				if (this.activity.pkResult != null) {
					if (this.activity.pkResult.errinfo == null) {
						this.activity.showList();
					} else {
						this.activity.showToast(
								this.activity.pkResult.errinfo,
								Toast.LENGTH_SHORT);
						if (this.activity.pkResult.errinfo
								.contains("未登录")) {
							// 判断该用户是否已登录，若未登录，则打开登录页面让用户进行登录
							AppContext.activityClass = DynamicPkListActivity.class;
							ActivityLauncher.openLogin((Context) this.activity);
						}
					}
				} else {
					// Reached when parsing yields null; a network error toast is shown.
					this.activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
				}
			}
		}
	}
}
