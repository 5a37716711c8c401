/*
 * Handles the order-detail response for VenueOrderThirdActivity. A 200 response with a body is
 * parsed into VenueOrderDetailBean and passed to showOrderDetail. A null parse shows a failure
 * toast. An errinfo is shown as a toast, and if it contains "登录", the activity class is stored in
 * AppContext.activityClass before the login screen opens.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.venue.result.VenueOrderDetailBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class VenueOrderThirdResponseHandler extends AsyncHttpResponseHandler {
	
	final VenueOrderThirdActivity activity;
	
	VenueOrderThirdResponseHandler(VenueOrderThirdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);

		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				VenueOrderDetailBean result = JSON.parseObject(content, VenueOrderDetailBean.class);
				if (result == null) {
					Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
				} else {
					if (result.errinfo != null) {
						Toast.makeText(activity.getApplicationContext(), result.errinfo, Toast.LENGTH_SHORT).show();
				        if(result.errinfo.contains("登录")){
				        	 // The class is stored first, so it is already in AppContext when the
				        	 // login screen starts.
				        	 AppContext.activityClass = VenueOrderThirdActivity.class;
					         ActivityLauncher.openLogin((Context) activity);
				        }
					} else {
						activity.showOrderDetail(result);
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
	}
}
