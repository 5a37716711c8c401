/*
 * Loads the booking data for the selected day on VenueOrderActivity2. The progress bar shows while
 * the request runs. onFinish clears activity.loading and hides the bar after both success and
 * failure.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResVenueOrder;

/*
 * 场馆订场 数据获取和处理
* */
class VenueOrderLoadHandler extends AsyncHttpResponseHandler {
	final VenueOrderActivity2 activity;

	VenueOrderLoadHandler(VenueOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with hidePb in onFinish().
		activity.showPb();
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);

		if ((statusCode == 200) && (StringUtils.isNotEmpty(content))) {
			ResVenueOrder resList = JSON.parseObject( content, ResVenueOrder.class );
			// The parse result is handed to showOrderData without checks, so a null or
			// error-carrying ResVenueOrder is left to that method.
			activity.showOrderData(resList);
		}

	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable throwable, String content) {
		super.onFailure(statusCode, throwable, content);
		activity.showToast("检查网络~", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loading	= false;
		activity.hidePb();
	}

}
