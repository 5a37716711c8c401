/*
 * Response handler for TopicHotListActivity's hot-topic request. A 200 response with a body is
 * parsed into TopicHotBean, stored in hotData, and shown with showHotData when errinfo is null. An
 * errinfo containing 未登录 opens login without a toast. Other errors, and a null parse, are toasted
 * directly through Toast rather than through the activity. onStart and onFailure only call the
 * base class.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.TopicHotBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class TopicHotListResponseHandler extends AsyncHttpResponseHandler {

	final TopicHotListActivity activity;

	TopicHotListResponseHandler(TopicHotListActivity activity) {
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
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				// hotData is replaced before the null check, so a parse that yields null leaves it
				// null.
				this.activity.hotData = JSON.parseObject(content,
						TopicHotBean.class);
				if (this.activity.hotData != null) {
					if (this.activity.hotData.errinfo == null) {
						this.activity.showHotData();
					} else {
						// For this case no toast is shown; only the login screen opens.
						if (this.activity.hotData.errinfo
								.contains("未登录")) {
							// 判断该用户是否已登录，若未登录，则打开登录页面让用户进行登录
							AppContext.activityClass = TopicHotListActivity.class;
							ActivityLauncher.openLogin((Context) this.activity);
						} else {
							Toast.makeText(this.activity,
									this.activity.hotData.errinfo,
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(this.activity, "网络请求异常",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}

	/**
	 * onFinish is called after both success and failure, so the list's refresh indicator stops on
	 * every outcome.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.listView.onRefreshComplete();
	}
}
