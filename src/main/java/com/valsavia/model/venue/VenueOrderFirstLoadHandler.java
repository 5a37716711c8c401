/*
 * Loads the first ordering step for VenueOrderFirstActivity and stores the parsed
 * VenueOrderFirstBean on the activity. setLoading(true) is called only when the reply parses with
 * no errinfo, just before showOrderFirst. A null parse or a server error calls setLoading(false)
 * and shows a toast. A message containing 未登录 also opens login with VenueOrderFirstActivity
 * recorded in AppContext.activityClass. Transport failures and non-200 or empty replies call
 * neither setLoading nor a toast.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.venue.result.VenueOrderFirstBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/*
 * 场馆订场 数据获取和处理
* */
class VenueOrderFirstLoadHandler extends AsyncHttpResponseHandler {
	
	final VenueOrderFirstActivity activity;

	VenueOrderFirstLoadHandler(VenueOrderFirstActivity activity) {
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

		if ((statusCode == 200) && (StringUtils.isNotEmpty(content))) {
			activity.orderFirstBean = JSONObject.parseObject( content, VenueOrderFirstBean.class );
			if(activity.orderFirstBean == null){
				activity.showToast("网络异常",Toast.LENGTH_SHORT);
				activity.setLoading(false);
			}else if(activity.orderFirstBean.errinfo == null){
				activity.setLoading(true);
				activity.showOrderFirst(activity.orderFirstBean);
			}else{
				activity.showToast(activity.orderFirstBean.errinfo,Toast.LENGTH_SHORT);
				activity.setLoading(false);
				if(activity.orderFirstBean.errinfo.contains("未登录"))
				{
					AppContext.activityClass	= VenueOrderFirstActivity.class;
					ActivityLauncher.openLogin((Context) activity);
				}
			}						
		}
	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable throwable, String content) {
		super.onFailure(statusCode, throwable, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
