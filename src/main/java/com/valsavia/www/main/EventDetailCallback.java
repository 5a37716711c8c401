/*
 * Handles the HTTP reply to one event-detail request made by AppContext.loadEventDetail. A 200
 * reply with a body is parsed into EventDetailResult and stamped with the requested event id. When
 * errinfo is null, the result is stored as JSON under EventDetail in the valsavia_data store. The
 * current screen is then refreshed if it is an EventDetailActivity; otherwise the detail screen is
 * opened from the caller's context. Error text, empty or non-200 replies and network failures are
 * shown as short toasts, but only while an activity is current.
 */
package com.valsavia.www.main;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.valsavia.model.event.activity.EventDetailActivity;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class EventDetailCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final AppContext appContext;
	private final String requestEventId;
	private final Context context;
	
	EventDetailCallback(AppContext ac, String e, Context c) {
		this.appContext = ac;
		this.requestEventId = e;
		this.context = c;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			EventDetailResult result = JSON.parseObject(content, EventDetailResult.class);
			// The reply does not supply the id here, so it is copied from the request before the
			// result is stored.
			result.ieventsid = requestEventId;
			
			if (result.errinfo == null) {
				 CacheStore cache = new CacheStore(appContext.getApplicationContext(), "valsavia_data");
				 cache.putString("EventDetail", JSONObject.toJSONString(result));             
				 // The activity reloads what was just written under EventDetail, so storing it has
				 // to come first.
				 if (AppContext.currentActivity != null && AppContext.currentActivity instanceof EventDetailActivity)
					 ((EventDetailActivity) AppContext.currentActivity).fillData();
				 else {
					 ActivityLauncher.openEventDetail(context);
				 }
				 
			} else {
				if (AppContext.currentActivity != null)
					AppContext.currentActivity.showToast(result.errinfo, Toast.LENGTH_SHORT);
			}
		} else {
			if (AppContext.currentActivity != null) 
				AppContext.currentActivity.showToast("请求失败~", Toast.LENGTH_SHORT);
		}	
	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		
		Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
		if (AppContext.currentActivity != null) 
			AppContext.currentActivity.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
	
}
