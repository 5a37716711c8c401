/*
 * Handles the club-detail request made in event-creation mode of ClubeAccessRightActivity. A 200
 * response without errinfo is converted to an event detail, stored as JSON in CacheStore, and
 * event creation is opened. A set errinfo is shown as a toast, and a non-200 or empty response
 * gives a generic failure toast.
 */
package com.valsavia.module.ballwill.bank;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.common.base.CacheStore;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class EventDetailResponseHandler extends AsyncHttpResponseHandler
{
	EventDetailResponseHandler(ClubeAccessRightActivity activity)
	{
		this.activity = activity;
	}

	private final ClubeAccessRightActivity activity;

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		if (statusCode == 200 && StringUtils.isNotEmpty(response)) {
			BallWillDetailResult result = JSON.parseObject(response, BallWillDetailResult.class);
			// errinfo alone decides the outcome; nothing else in the result is checked before
			// toEventDetail runs.
			if(result.errinfo == null) {
				CacheStore cache;
				cache = new CacheStore(activity.mApplication,
						"valsavia_data");
				// Written under "EventDetail" in the "valsavia_data" cache before the launch, so the
				// entry is in place when event creation starts.
				cache.put("EventDetail", JSON.toJSONString(result.toEventDetail()));
				ActivityLauncher.openEventCreate(activity);
			}else {
				activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
			}
		}else{
			activity.showToast("请求失败~", Toast.LENGTH_SHORT);
		}
	}
}
