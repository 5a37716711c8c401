/*
 * Handles the reply to the close or delete request sent by requestOrderAction: a 200 reply with no
 * errinfo makes the activity refresh its current fragment, and otherwise the server's errinfo or a
 * network toast is shown.
 */
package com.valsavia.user.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class DeleteOrderHandler extends AsyncHttpResponseHandler {
	final MyOrderListAdapter adapter;

	DeleteOrderHandler(MyOrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);

		// Non-200 codes and empty bodies do nothing, and onFailure adds no message, so a failed
		// request leaves the list unchanged without telling the user.
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			CmdBaseResult result = JSONObject.parseObject(content,
					CmdBaseResult.class);
			if (result == null) {
				Toast.makeText(adapter.activity, "网络异常", Toast.LENGTH_SHORT).show();
			}

			else {
				if (result.errinfo == null) {
					adapter.activity.refreshCurrentFragment();
				} else {
					Toast.makeText(adapter.activity, result.errinfo,
							Toast.LENGTH_SHORT).show();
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

	}

}
