package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResVenueOrder;
import com.valsavia.www.server.object1.WeekDateObj;

/**
 * Loads orders for the selected date. The progress bar is shown in onStart() and hidden in onFinish().
 */
class VenueAdminResponseHandler extends AsyncHttpResponseHandler {
	
	final VenueAdminActivity activity;
	private final WeekDateObj requestedDate;

	VenueAdminResponseHandler(VenueAdminActivity mActivity) {
		activity = mActivity;
		requestedDate = mActivity.selectedDate;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showPb();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			ResVenueOrder result = JSON.parseObject(content,
					ResVenueOrder.class);
			if (result == null) {
				Toast.makeText(activity.getApplicationContext(), "请求数据失败",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String errinfo = result.getErrinfo();
			// Any non-null errinfo, even an empty one, is shown as a toast, and the result is not
			// cached.
			if (errinfo != null) {
				Toast.makeText(activity.getApplicationContext(), errinfo,
						Toast.LENGTH_SHORT).show();
			} else {
				// The cache key is the date selected when the request was made, and a later result
				// for the same day overwrites the earlier one.
				WeekDateObj date = requestedDate != null ? requestedDate : activity.selectedDate;
				activity.ordersByDate.put(date.getDate(), result);
				activity.showOrder(result);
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
		activity.hidePb();
	}

}
