/*
 * Loads venue details for VenueDetailActivity. A 200 reply with a body is parsed into
 * VenueDetailsBean and stored as activity.venueDetails, which VenueDialClickListener later reads
 * for the telephone. On success the activity binds the data. Otherwise the error is toasted, and a
 * message containing 未登录 (not logged in) opens login with VenueDetailActivity recorded in
 * AppContext.activityClass.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.venue.result.VenueDetailsBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * VenueDetailActivity 页面数据请求处理器
 * 
 */
class VenueDetailLoadHandler extends AsyncHttpResponseHandler {
	
	final VenueDetailActivity activity;
	
	VenueDetailLoadHandler(VenueDetailActivity activity) {
		this.activity = activity;
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if ((statusCode == 200) && (StringUtils.isNotEmpty(content))) {
			try {
				// A JSONException is caught and turned into null, so malformed JSON gets the same
				// network toast as an empty parse.
				activity.venueDetails = JSONObject.parseObject(content, VenueDetailsBean.class);
			} catch (JSONException e) {
				activity.venueDetails = null;
			}
			if(activity.venueDetails == null){
				activity.showToast("网络异常", Toast.LENGTH_SHORT);
			}else if (activity.venueDetails.errinfo == null) 
			{	
				activity.bindVenueData();
			}
			else
			{
				activity.showToast(activity.venueDetails.errinfo, Toast.LENGTH_SHORT);
				if(activity.venueDetails.errinfo.contains("未登录"))
				{
					AppContext.activityClass = VenueDetailActivity.class;
					ActivityLauncher.openLogin((Context) activity);
				}
			}
		}
	}
	
}
