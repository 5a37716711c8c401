/*
 * Applies the server's answer to a praise request sent by DynamicListAdapter.praise to one row of
 * the adapter's list. A 200 response with a valid body is parsed into DynamicGoodResult. A null
 * parse or an errinfo becomes a toast. Otherwise the row's ismypraise flag and count follow the
 * returned flag, and a message with what 11 goes to the adapter's handler. The row is looked up by
 * position only when the reply arrives.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.dynamic.result.DynamicGoodResult;
import com.valsavia.utils.StringUtils;

// 赞当前动态的请求
class PraiseResponseHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DynamicListAdapter adapter;
	private final int position;

	PraiseResponseHandler2(DynamicListAdapter adapter, int position) {
		this.adapter = adapter;

		this.position = position;
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String response) {

		super.onSuccess(statusCode, response);

		if (statusCode == 200 && StringUtils.isValid(response)) {
			DynamicGoodResult netJson = JSON.parseObject(response,
					DynamicGoodResult.class);
			if (netJson == null) {
				Toast.makeText(adapter.activity, "网络请求异常",
						Toast.LENGTH_SHORT).show();
			} else {
				if (netJson.errinfo == null) {
					Message msgObj = Message.obtain();
					msgObj.what = 11;
					msgObj.obj = position + "";
					String qty = adapter.dynamicList.get(position).getIpraiseqty();
					// A missing or empty count counts as 0; the stored text is changed only when
					// it was non-empty.
					int count = qty == null || "".equals(qty) ? 0 : Integer.parseInt(qty);
					if (("1").equals(netJson.getFlag())) {
						adapter.dynamicList.get(position).setIsmypraise(
								"1");
						if (adapter.dynamicList.get(position)
								.getIpraiseqty() != null
								&& !"".equals(adapter.dynamicList.get(
										position).getIpraiseqty())) {
							adapter.dynamicList.get(position)
									.setIpraiseqty((count + 1)+"");
						}
						msgObj.arg1 = 1;
						msgObj.arg2 = count + 1;
					} else if (("0").equals(netJson.getFlag())) {
						adapter.dynamicList.get(position).setIsmypraise(
								"0");
						if (adapter.dynamicList.get(position)
								.getIpraiseqty() != null
								&& !"".equals(adapter.dynamicList.get(
										position).getIpraiseqty())
								&& Integer.parseInt(adapter.dynamicList
										.get(position).getIpraiseqty()) > 0) {
							adapter.dynamicList.get(position)
									.setIpraiseqty((count - 1)+"");
						}
						msgObj.arg1 = 0;
						// No floor here: a stored "0" with flag "0" keeps the text "0" but sends
						// -1, while "5" becomes "4" and sends 4.
						msgObj.arg2 = count - 1;
					}

					// Sent for any flag; an unknown flag leaves arg1 and arg2 at the obtained
					// Message's zero values.
					adapter.handler.sendMessage(msgObj);
				} else {
					Toast.makeText(adapter.activity, netJson.errinfo,
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error,
			String response) {

		super.onFailure(statusCode, error, response);
	}

	@Override
	public void onFinish() {

		super.onFinish();
	}
}
