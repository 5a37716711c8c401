/*
 * Handles the reply to a BallWillCard request and closes the card on success. A 200 response with
 * a body is parsed as CmdBaseResult. A null result shows a network toast, and a null errinfo shows
 * successinfo, sets isRemoved to 1 and finishes the card. Otherwise errinfo is toasted, and a
 * failed request shows nothing.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;

class SubmitResultCallback extends AsyncHttpResponseHandler {

	final BallWillCard card;

	SubmitResultCallback(BallWillCard card) {
		this.card = card;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String context) {
		super.onSuccess(statusCode, context);
		Log.i("请求主页面数据", "结果-------" + context);
		if ( statusCode == 200 && context != null) {
			CmdBaseResult result = JSON.parseObject(context,
					CmdBaseResult.class);
			if (result == null) {
				card.showToast("网络异常", Toast.LENGTH_SHORT);
			} else {
				if (result.errinfo == null) {
					card.showToast(result.successinfo, Toast.LENGTH_SHORT);
					card.isRemoved = "1";
					card.finish();
				} else {
					card.showToast(result.errinfo, Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String context) {
		super.onFailure(statusCode, error, context);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
