/*
 * Reports the result of the request sent by ApplyClickListener on its BallWillCard. A progress
 * dialog shows while the request runs and closes when it finishes, and a failed request shows a
 * network toast. A 200 response with a body is parsed as CmdBaseResult, and its errinfo decides
 * which message the card shows.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class ApplyResultCallback extends AsyncHttpResponseHandler {

	final ApplyClickListener host;

	ApplyResultCallback(ApplyClickListener host) {
		this.host = host;
	}

	@Override
	public void onStart() {
		super.onStart();
		host.card.showProgressDialog("请稍候", "正在发送请求...");
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String context) {
		super.onSuccess(statusCode, context);
		Log.i("请求主页面数据", "结果-------" + context);
		if (statusCode == 200 && StringUtils.isNotEmpty(context)) {
			CmdBaseResult result = JSON.parseObject(context,
					CmdBaseResult.class);
			// A null errinfo means success, and only then is the card's member detail fetched
			// again.
			if (result.errinfo == null) {
				host.card.showToast(result.successinfo, Toast.LENGTH_SHORT);
				host.card.fetchMemDetail();
			} else {
				host.card.showToast(result.errinfo, Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String context) {
		super.onFailure(statusCode, error, context);
		host.card.showToast("请检查网络连接", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		host.card.dissmissProgressDialog();
	}

}
