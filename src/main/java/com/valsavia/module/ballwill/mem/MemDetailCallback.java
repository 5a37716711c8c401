/*
 * Loads a BallWillCard's member detail and shows a progress dialog while the request runs. A 200
 * response with a body is parsed into card.memDetail. A null errinfo renders it through
 * showMemDetail, and otherwise errinfo is toasted. A failed request shows a network toast.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.module.ballwill.mem.result.MemDetailResult;
import com.valsavia.utils.StringUtils;

class MemDetailCallback extends AsyncHttpResponseHandler {
	final BallWillCard card;

	MemDetailCallback(BallWillCard card) {
		this.card = card;
	}

	@Override
	public void onStart() {
		super.onStart();
		card.showProgressDialog("请稍候", "正在发送请求...");
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String context) {
		super.onSuccess(statusCode, context);
		Log.i("请求主页面数据", "结果-------" + context);
		if (statusCode == 200 && StringUtils.isNotEmpty(context)) {
			MemDetailResult result = JSON.parseObject(context,
					MemDetailResult.class);
			if (result == null) {
				return;
			}
			// Stored even when errinfo is set, so memDetail holds the error response after a
			// failed lookup.
			card.memDetail = result;
			if (card.memDetail.errinfo == null) {
				card.showMemDetail(card.memDetail);
			} else {
				card.showToast(card.memDetail.errinfo, Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String context) {
		super.onFailure(statusCode, error, context);
		card.showToast("请检查网络连接", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		card.dissmissProgressDialog();
	}
}
