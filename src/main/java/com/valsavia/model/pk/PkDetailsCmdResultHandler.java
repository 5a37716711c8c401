/*
 * Shows the outcome of a generic command request from the details screen as a toast: the server's
 * success text, its error text, or a network error when the body does not parse.
 */
package com.valsavia.model.pk;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class PkDetailsCmdResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PkDetailsActivity activity;

	PkDetailsCmdResultHandler(PkDetailsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求主页面数据", "结果-------" + content);
		// A non-200 code or an empty body shows no toast at all.
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
			if (result == null) {
				Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				// A null errinfo counts as success, whatever successinfo holds.
				if (result.errinfo == null) {
					Toast.makeText(activity, result.successinfo, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		// Transport failures show no message to the user.
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
