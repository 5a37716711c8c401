/*
 * Handles the response to PhoneFriendAdapter's add requests. It parses a 200, non-empty body into
 * a CmdBaseResult and treats a null errinfo as success. On success the status TextView shows
 * "已加好友" in light grey and is disabled. Errors and network failures are reported as toasts.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class AddPhoneFriendHandler extends AsyncHttpResponseHandler {

	private final TextView statusView;

	AddPhoneFriendHandler(TextView statusView) {
		this.statusView = statusView;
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
		// Other status codes and empty bodies are ignored without any feedback.
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				CmdBaseResult baseResult = JSON.parseObject(content,
						CmdBaseResult.class);
				if (baseResult.errinfo == null) {
						AppContext.showToast(baseResult.successinfo, Toast.LENGTH_SHORT);
					// This is the exact button whose click sent the request, as passed by
					// requestAddFriend.
					TextView tv = statusView;
					tv.setText("已加好友");
					tv.setTextColor(Color.parseColor("#e3e3e3"));
					// Disabling stops further clicks on this row until PhoneFriendAdapter.getView
					// rebinds it, which restores the text, colour and enabled state.
					tv.setEnabled(false);
				}else {
					AppContext.showToast(baseResult.errinfo, Toast.LENGTH_SHORT);
				}
			}
		}

	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		AppContext.showToast("请检查网络连接", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
