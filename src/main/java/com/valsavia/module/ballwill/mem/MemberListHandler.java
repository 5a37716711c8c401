/*
 * Handles a BallMementsAct member-list reply. The progress dialog appears only if refreshing is
 * set at start, but it is dismissed on every finish. A 200 response with a body that parses
 * without errinfo replaces listResult and is passed to showMembers, and its raw JSON is saved. A
 * null parse, an errinfo, or a failure each show a toast.
 */
package com.valsavia.module.ballwill.mem;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;

class MemberListHandler extends AsyncHttpResponseHandler {
	final BallMementsAct activity;

	MemberListHandler(BallMementsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.refreshing) {
			activity.showProgressDialog("请稍侯", "正在加载数据...");
		}
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String context) {
		super.onSuccess(statusCode, context);
		Log.i("请求主页面数据", "结果-------" + context);
		if (statusCode == 200 && StringUtils.isNotEmpty(context)) {
			BallWillMMListResult result = JSON.parseObject(context, BallWillMMListResult.class);
			if (result == null) {
				activity.showToast("网络异常", Toast.LENGTH_SHORT);
			} else {
				if (result.errinfo == null) {
					activity.listResult = result;
					// Cleared before showMembers runs, so no entries from the previous result
					// remain.
					activity.membersByLetter.clear();
					activity.showMembers(activity.listResult);
					// For example, ballId 42 writes 42.txt. Only a successful, error-free reply is
					// saved.
					FileUtils.writeFile(
							String.format("%s.txt", activity.ballId),
							context, activity);
				} else {
					activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String context) {
		super.onFailure(statusCode, error, context);
		activity.showToast("请检查你的网络~~", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dissmissProgressDialog();
	}
}
