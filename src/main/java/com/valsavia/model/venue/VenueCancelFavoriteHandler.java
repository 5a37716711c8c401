/*
 * Handles the reply to an unfavourite request for the venue shown in VenueDetailActivity. The
 * progress bar is visible while the request runs. A 200 reply with a body is parsed as ResBase.
 * Only a null errinfo clears the activity's collected flag and switches to the uncollected icon. A
 * null parse or a server error is reported by toast and leaves collected as it was.
 */
package com.valsavia.model.venue;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResBase;

/**
 * VenueDetailActivity 页面取消收藏处理
 * 
 */
class VenueCancelFavoriteHandler extends AsyncHttpResponseHandler {
	
	final VenueDetailActivity activity;
	 
	VenueCancelFavoriteHandler(VenueDetailActivity activity) {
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
		
		Log.i( "请求主页面数据", "结果-------" + content );

		if ((statusCode == 200) && (StringUtils.isNotEmpty(content))) {
			ResBase mResBase = JSONObject.parseObject( content, ResBase.class );
			if (mResBase == null) 
			{
				Toast.makeText( activity.getApplicationContext(), "请求数据失败",Toast.LENGTH_SHORT ).show();
			}
			else
			{
				String error = mResBase.getErrinfo();
				if (error != null) 
				{
					Toast.makeText( activity.getApplicationContext(), error,Toast.LENGTH_SHORT ).show();
				}
				else
				{
					
					activity.collected = false;	
					Toast.makeText( activity.getApplicationContext(), "取消收藏成功",Toast.LENGTH_SHORT ).show();
					activity.showUncollectedIcon();
				}
			}
		}
	
	}
	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable throwable, String content) {
		// No toast is shown on a transport failure; only onFinish hiding the progress bar is
		// visible to the user.
		super.onFailure(statusCode, throwable, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hidePb();
	}
	
	
}
