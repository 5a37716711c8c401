/*
 * Loads a page of the venue list for VenueMainActivity, storing the parsed ResVenuelist in
 * activity.venueList before showing it. Server errors are toasted. A message containing 未登录 also
 * opens login with VenueMainActivity recorded in AppContext.activityClass. Transport failures
 * toast a network hint. onFinish runs after both success and failure, so the pull-to-refresh state
 * always ends.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.ResVenuelist;

/**
 * VenueMainActivity 页面数据请求操作
 */
class VenueListLoadHandler extends AsyncHttpResponseHandler {
	
	final VenueMainActivity activity;
	
	VenueListLoadHandler(VenueMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		
		if ( ( statusCode == 200 ) && (StringUtils.isNotEmpty(content)) ) {
			activity.venueList = JSONObject.parseObject( content, ResVenuelist.class );
			if ( activity.venueList == null ) {
				Toast.makeText( activity.getApplicationContext(), "请求数据失败",
						Toast.LENGTH_SHORT ).show();
			} else {
				String error	= activity.venueList.getErrinfo();
				if ( error != null ) {
					Toast.makeText( activity.getApplicationContext(), error,Toast.LENGTH_SHORT ).show();
					if(error.contains("未登录"))
                    {
                        AppContext.activityClass	= VenueMainActivity.class;
                        ActivityLauncher.openLogin((Context) activity);
                    }
				} else {
					//写入缓存
					if(activity.pageIndex==0)
					{  		
						// Only the raw JSON of page 0 is written to venuemain.txt, so the cache
						// holds the first page of the latest listing. A new search resets
						// pageIndex to 0, so its first page overwrites the file.
						FileUtils.writeFile("venuemain.txt",content, activity);
					}
					
					activity.showVenueList(activity.venueList);
				}
			}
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
		activity.refreshView.onRefreshComplete();
	}

}
