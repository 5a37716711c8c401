/*
 * Handles the server's reply to a balance change. On success it records the difference between the
 * returned and stored balances, saves the new balance on the member and closes the dialog. A
 * server error or a network failure only shows a toast.
 */
package com.valsavia.module.ballwill;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.mem.result.BallBalanceResult;
import com.valsavia.utils.StringUtil;
import com.valsavia.www.main.AppContext;

import java.math.BigDecimal;

class BalanceAdjustResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BalanceAdjustDialog owner;
	BalanceAdjustResponseHandler(BalanceAdjustDialog owner) { this.owner=owner; }

	@Override public void onStart() { super.onStart(); }

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String responseString) {
		super.onSuccess(statusCode, responseString);
		Log.i("请求主页面数据", "结果-------" + responseString);
		// A non-200 status or an invalid body is ignored with no message.
		if (statusCode == 200 && StringUtil.isValid(responseString)) {
			BallBalanceResult result =
					JSON.parseObject(responseString, BallBalanceResult.class);
			if (result == null) {
				Toast.makeText(owner.activity, "网络异常，提交失败", Toast.LENGTH_SHORT).show();
			} else if (result.errinfo == null) {
				AppContext.showToast("金额调整成功", Toast.LENGTH_SHORT);
				// Both balances must parse as numbers; otherwise parseDouble throws before either
				// field changes.
				synchronized (owner.member) {
					Double newBalance = Double.parseDouble(result.mbalance);
					Double oldBalance = Double.parseDouble(owner.member.mbalance);
					// The exact difference: old 80.9 and new 130.2 give 49.3.
					owner.changeAmount = BigDecimal.valueOf(newBalance).subtract(BigDecimal.valueOf(oldBalance)).doubleValue();
					owner.member.mbalance = result.mbalance;
				}
				// Dismissing after the update lets the dismiss listener read the new changeAmount
				// and the updated member.
				owner.dismiss();
			} else {
				AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		// A failure is reported, and the dialog stays open.
		super.onFailure(statusCode, error, content);
		Toast.makeText(owner.activity, "网络异常，提交失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after either outcome, so the reset happens on success and on failure
		// alike.
		AppContext.reset();
	}
}
