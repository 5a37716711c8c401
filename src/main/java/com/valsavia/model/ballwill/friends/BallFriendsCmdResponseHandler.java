/*
 * Handles the HTTP reply to a command request sent from BallFriendsAct: the body is parsed as a
 * CmdBaseResult and the outcome is shown as a short toast. Only a parsed reply with no errinfo
 * closes the activity; every other outcome leaves it open.
 */
package com.valsavia.model.ballwill.friends;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class BallFriendsCmdResponseHandler extends AsyncHttpResponseHandler {

	final BallFriendsAct activity;

	BallFriendsCmdResponseHandler(final BallFriendsAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(final int statusCode, final String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求成功， 结果： ", statusCode + content);

		// Anything other than status 200 with a non-empty body skips parsing and takes the generic
		// failure toast in the else branch below.
		if ((statusCode == 200) && StringUtils.isNotEmpty(content)) {
			final CmdBaseResult result = JSON.parseObject(content,
					CmdBaseResult.class);

			if (result == null) {
				activity.showToast("请求失败~", Toast.LENGTH_SHORT);
			} else {
				// A null errinfo is the success signal: successinfo is shown first and the
				// activity is then finished.
				if (result.errinfo == null) {
					activity.showToast(result.successinfo, Toast.LENGTH_SHORT);
					activity.finish();
				} else {
					activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
				}
			}
		} else {
			activity.showToast("请求失败~", Toast.LENGTH_SHORT);
		}
	}

	@Override
	@Deprecated
	public void onFailure(final int statusCode, final Throwable error,
			final String content) {
		super.onFailure(statusCode, error, content);
		Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
		// Network-level failures get their own toast text, different from the one shown for a bad
		// or unparsable reply.
		activity.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
