/*
 * Click handler for creating a venue from the venue list. Repeated clicks on the same view id are
 * dropped by ClickDebouncer. A user who needs login is sent to login with VenueMainActivity
 * recorded in AppContext.activityClass. A logged-in user is taken to VenueCreateNewActivity.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;

/*
 * 场馆 新增场馆处理
 * @see OnClickListener
 * */
class VenueMainCreateClickListener implements View.OnClickListener {
	
	final VenueMainActivity activity;
	
	VenueMainCreateClickListener(VenueMainActivity activity) {
		this.activity = activity;
	}

	/*
	 * 判断是否登录
	 * */
	@Override
	public void onClick(View v) {
		if(ClickDebouncer.isRepeatClick(v.getId()))
		{ 
			return;
		}
		if(StringUtils.needLogin(activity.mApplication))
		{
			AppContext.activityClass	= VenueMainActivity.class;
            ActivityLauncher.openLogin((Context) activity);
		}
		else{
			activity.startActivity(new Intent(activity,VenueCreateNewActivity.class));
		}
	}

}
