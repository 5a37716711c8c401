/*
 * Loads the picture list for VenueImageShowActivity. A 200 reply with a body is parsed into
 * ResVenuespics and stored as activity.venuePics. showPics runs only when that result is non-null
 * with no errinfo. Error replies, null parses and transport failures are silent, and venuePics may
 * be left holding an error response.
 */
package com.valsavia.model.venue;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResVenuespics;

/**
 * VenueImageShowActivity 页面图片数据请求处理器
 * 
 */
class VenueImagesLoadHandler extends AsyncHttpResponseHandler {
	
	final VenueImageShowActivity activity;
	
	VenueImagesLoadHandler(VenueImageShowActivity activity) {
		this.activity = activity;
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i( "请求主页面数据", "结果-------" + content );

		if ((statusCode == 200) && (StringUtils.isNotEmpty(content))) {
			activity.venuePics = JSONObject.parseObject(content, ResVenuespics.class);
			if(activity.venuePics!=null&&activity.venuePics.getErrinfo()==null)
			{
				activity.showPics();
				
			}
			
		
		}
	}
	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable throwable, String content) {
		super.onFailure(statusCode, throwable, content);
	}
	
}
