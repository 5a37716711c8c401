/*
 * Response handler for TopicDynamicPkListActivity's list request. A 200 response with a body is
 * parsed into DynamicPkBean and stored in pkResult, then shown with showList(topicChanged) when
 * errinfo is null. An errinfo is toasted and, if it contains 未登录, also opens login. A null parse
 * gives a network error toast. onStart and onFailure only call the base class.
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

class TopicDynamicPkListResponseHandler extends AsyncHttpResponseHandler {

	final TopicDynamicPkListActivity activity;

	TopicDynamicPkListResponseHandler(TopicDynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// A non-200 status or an empty body changes nothing here; only onFinish then runs.
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				// pkResult is overwritten before the null check, so a failed parse leaves it null.
				this.activity.pkResult = JSON.parseObject(content,
						DynamicPkBean.class);
				if (this.activity.pkResult != null) {
					if (this.activity.pkResult.errinfo == null) {
						// 请求成功
						this.activity.showList(this.activity.topicChanged);
					} else {
						// 请求失败
						this.activity.showToast(
								this.activity.pkResult.errinfo,
								Toast.LENGTH_SHORT);
						if (this.activity.pkResult.errinfo
								.contains("未登录")) {
							// 判断该用户是否已登录，若未登录，则打开登录页面让用户进行登录
							AppContext.activityClass = TopicDynamicPkListActivity.class;
							// AppContext.activityClass is set just before this call so the login
							// flow has TopicDynamicPkListActivity recorded.
							ActivityLauncher.openLogin((Context) this.activity);
						}
					}
				} else {
					// 本次数据请求异常
					this.activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Only the base class runs, so a failed request shows no message, and the refresh state is
	 * cleared in onFinish.
	 */
	@SuppressWarnings("deprecation")
    @Override
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}

	/**
	 * onFinish runs after success and failure alike, so the pull-to-refresh state always ends
	 * here.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.listView.onRefreshComplete();
	}
}
