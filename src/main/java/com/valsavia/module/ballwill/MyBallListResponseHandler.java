/*
 * Handles the reply that lists clubs for MyBallActivity. A reply without an error shows the items,
 * a server error shows its message and a network failure shows a generic toast.
 */
package com.valsavia.module.ballwill;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.BallWillListReuslt;
import com.valsavia.utils.StringUtil;

class MyBallListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyBallActivity owner;
	MyBallListResponseHandler(MyBallActivity owner) { this.owner=owner; }
	@Override public void onStart() { super.onStart(); }

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String responseString) {
		super.onSuccess(statusCode, responseString);
		Log.i("请求主页面数据", "结果-------" + responseString);
		// A non-200 status, an invalid body or a null parse result is ignored with no message.
		if (statusCode == 200 && StringUtil.isValid(responseString)) {
			BallWillListReuslt result = JSON.parseObject(responseString, BallWillListReuslt.class);
			if (result != null) {
				if (result.errinfo == null)
					owner.showBalls(result.items);
				else owner.showToast(result.errinfo, Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		owner.showToast("网络不给力~~", Toast.LENGTH_SHORT);
	}

	/**
	 * onFinish runs after either outcome, so the pull-to-refresh indicator stops on success and on
	 * failure.
	 */
	@Override public void onFinish() { super.onFinish(); owner.listView.onRefreshComplete(); }
}
