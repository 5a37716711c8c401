/*
 * Handles the server reply to the add-person form sent by EventAddNewFragment, showing the result
 * as a toast and, on success, setting three static reload flags on EventManagerActivity. The
 * fragment disables its submit button before sending, and onFinish here enables it again.
 */
package com.valsavia.model.event.addmember;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.module.ballwill.mem.result.BallBalanceResult;
import com.valsavia.utils.StringUtils;

class AddEventHandler extends AsyncHttpResponseHandler {
	final EventAddNewFragment fragment;

	AddEventHandler(EventAddNewFragment fragment) {
		super();
		this.fragment = fragment;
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
		// Only a 200 reply with a non-empty body is parsed; any other status or an empty body ends
		// with no message, and only onFinish runs.
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				BallBalanceResult result = JSON.parseObject(content, BallBalanceResult.class);
				if (result == null) {
					Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				} else {
					// A null errinfo is taken as success, and then successinfo is shown.
					if (result.errinfo == null) {
						Toast.makeText(fragment.getActivity(), result.successinfo, Toast.LENGTH_SHORT).show();
						EventManagerActivity.joinedChanged = true;
						EventManagerActivity.reloadNeeded = true;
						EventManagerActivity.refreshNeeded = true;
					} else {
						Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.submitButton.setEnabled(true);
	}
}
