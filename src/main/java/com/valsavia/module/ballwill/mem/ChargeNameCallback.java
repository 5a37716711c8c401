/*
 * Handles the reply to a request that sets a new type name on a BallWillCard. A 200 response with
 * a body is parsed as CmdBaseResult. A null result shows a network toast, a null errinfo shows
 * success and records the new name, and otherwise errinfo is shown. Start, failure and finish only
 * call the base class.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;

class ChargeNameCallback extends AsyncHttpResponseHandler {

	final BallWillCard card;

	private final String newTypeName;

	ChargeNameCallback(BallWillCard card, String newtypename) {
		this.card = card;
		this.newTypeName = newtypename;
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
		if (statusCode == 200 && context != null) {
			CmdBaseResult result = JSON.parseObject(context,
					CmdBaseResult.class);
			if (result == null) {
				card.showToast("网络异常", Toast.LENGTH_SHORT);
			} else {
				if (result.errinfo == null) {
					card.showToast("调整成功", Toast.LENGTH_SHORT);
					// The 普通会员 name is stored as an empty string, so the base type is recorded
					// with no price name.
					card.memDetail.sclubpricename = "普通会员"
							.equals(newTypeName) ? "" : newTypeName;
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
