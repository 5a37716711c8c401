/*
 * Handles the server reply to a charge-type delete request on behalf of a ChargeTypeManageAdapter.
 * A 200 reply with a body is parsed as a CmdBaseResult; a null errinfo counts as success, which
 * toasts, removes the matching entries from the owner's charges list and refreshes the owner,
 * while a non-null errinfo is shown as a toast. Other status codes and a null body return without
 * any change, and onFailure only defers to the library's handling.
 */
package com.valsavia.module.ballwill.adapter;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;

/**
 * 删除计费方式回调
 *
 */
class DeleteChargeTypeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ChargeTypeManageAdapter owner;
	private final String chargeTypeName;

	DeleteChargeTypeCallback(ChargeTypeManageAdapter owner, String chargeTypeName) {
		this.owner = owner;
		this.chargeTypeName = chargeTypeName;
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

		if (statusCode != 200 || content == null) {
			return;
		}

		CmdBaseResult cmdResult = JSON.parseObject(content, CmdBaseResult.class);
		// A null parse result is reported to the user as a network error.
		if (cmdResult == null) {
			Toast.makeText(owner.context, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		if (cmdResult.errinfo == null) { // 如果errinfo为空，说明删除计费方式成功
			Toast.makeText(owner.context, "删除成功", Toast.LENGTH_SHORT).show();
			// 删除所有名称匹配的项
			for (int i = 0; i < owner.charges.size(); i++) {
				if (owner.charges.get(i).getSclubpricename().equals(chargeTypeName)) {
					owner.charges.remove(i);
					// Stepping back after a removal re-checks the index the next entry shifted
					// into: with [A, A, B] and name A, removing index 0 moves the second A to 0,
					// and i-- then i++ lands on 0 again, so both are removed.
					i--;
				}
			}
			owner.notifyDataSetChanged();
		} else {
			Toast.makeText(owner.context, cmdResult.errinfo, Toast.LENGTH_SHORT).show();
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
	}
}
