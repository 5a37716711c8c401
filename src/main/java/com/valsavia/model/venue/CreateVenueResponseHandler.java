/*
 * Handles the server reply to creating a venue from VenueCreateNewActivity. A 200 reply with a
 * non-empty body is parsed as AddVenceResult, and a null parse shows a network error toast. A null
 * errinfo means success, so the success text is toasted and the activity finishes; any other
 * errinfo is toasted instead.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.venue.result.AddVenceResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class CreateVenueResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final VenueCreateNewActivity activity;

	CreateVenueResponseHandler(VenueCreateNewActivity aty) {
		this.activity = aty;
	}

	@Override
	@Deprecated
	public void onSuccess(int status, String body) {
		super.onSuccess(status, body);
		if (status == 200 && StringUtils.isNotEmpty(body)) {
			AddVenceResult addVenceResult = JSONObject.parseObject(body,
					AddVenceResult.class);
			if (null == addVenceResult) {
				activity.showToast("网络异常", Toast.LENGTH_SHORT);
			} else {
				if (addVenceResult.errinfo == null) {
					activity.showToast(addVenceResult.successinfo,
							Toast.LENGTH_SHORT);
					activity.finish();
				} else {
					activity.showToast(addVenceResult.errinfo, Toast.LENGTH_SHORT);
					// An error containing the not-logged-in marker also opens the login screen,
					// after the creating activity class is stored in the shared AppContext field.
					if(addVenceResult.errinfo.contains("未登录")){
						AppContext.activityClass = VenueCreateNewActivity.class;
						ActivityLauncher.openLogin((Context) activity);
					}
				}

			}
		}
	}
}
