/*
 * Handles the server reply to the add-members request that AddBallwillMemberPopup.submitJoin
 * sends. A 200 reply with a non-empty body is parsed as a BallBalanceResult. A non-null errinfo is
 * shown as a toast and the popup stays open. Otherwise successinfo is shown, three static
 * EventManagerActivity flags are set and the popup is dismissed. onFinish runs after both success
 * and failure, so it always re-enables the confirm view that submitJoin disabled.
 */
package com.valsavia.model.event.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.mem.result.BallBalanceResult;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class AddBallwillMemberHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AddBallwillMemberPopup popup;

	AddBallwillMemberHandler(AddBallwillMemberPopup addballwillmemberpopup) {
		this.popup = addballwillmemberpopup;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int i, String s) {
		super.onSuccess(i, s);
		Log.i("\u8BF7\u6C42\u4E3B\u9875\u9762\u6570\u636E", (new StringBuilder("\u7ED3\u679C-------")).append(s)
				.toString());
		// A non-200 status or an empty body returns with no toast and leaves the popup open; only
		// onFinish then restores the confirm view.
		if (i != 200)
			return;
		if (!StringUtils.isNotEmpty(s))
			return;
		BallBalanceResult ballbalanceresult = JSON.parseObject(s, BallBalanceResult.class);
		if (ballbalanceresult == null) {
			Toast.makeText(popup.activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
			return;
		}
		if (ballbalanceresult.errinfo != null) {
			Toast.makeText(popup.activity, ballbalanceresult.errinfo, Toast.LENGTH_SHORT).show();
			return;
		} else {
			Toast.makeText(popup.activity, ballbalanceresult.successinfo, Toast.LENGTH_SHORT).show();
			EventManagerActivity.joinedChanged = true;
			EventManagerActivity.reloadNeeded = true;
			EventManagerActivity.refreshNeeded = true;
			popup.dismiss();
			return;
		}
	}

	@Override
	@Deprecated
	public void onFailure(int i, Throwable throwable, String s) {
		super.onFailure(i, throwable, s);
		AppContext.showToast("\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5~", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		popup.sureView.setEnabled(true);
	}
}
