/*
 * Handles the server reply to an order cancellation for VenueAdminActivity. It shows the
 * activity's progress indicator when the request starts and hides it when the request finishes. A
 * 200 reply with a non-empty body is parsed as ResBase, and any error text in it is shown as a
 * toast. A reply with no error text counts as success: the selected seats and their views are
 * cleared, the screen is refreshed and the order dialog is dismissed.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResBase;

class CancelOrderResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final VenueAdminActivity activity;

	CancelOrderResponseHandler(VenueAdminActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showPb();
	}

	@Override
	@Deprecated
	public void onSuccess(int status, String body) {
		super.onSuccess(status, body);
		if (status == 200 && StringUtils.isNotEmpty(body)) {
			ResBase resBase = JSON.parseObject(body,
					ResBase.class);
			if (resBase == null) {
				Toast.makeText(activity.getApplicationContext(),
						"请求数据失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String es = resBase.getErrinfo();
			// Any non-null errinfo, even an empty one, is treated as failure; only a null value
			// means the cancellation went through.
			if ((es != null)) { 
				Toast.makeText(activity.getApplicationContext(),
						es, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "订单取消成功",
						Toast.LENGTH_SHORT).show();
				activity.selectedSeats.clear();
				activity.mySeatLayout.removeAllViews();
				activity.refresh();
				activity.orderDialog.dismiss();
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int status, Throwable error, String body) {
		// Forwards to the superclass and shows a toast on failure.
		super.onFailure(status, error, body);
		Toast.makeText(activity.getApplicationContext(), "订单取消失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hidePb();
	}

}
