/*
 * Favourite or unfavourite click handler with the same logic as VenueDetailLoginClickListener.
 * When StringUtils.needLogin is true, it stores VenueDetailActivity in AppContext.activityClass
 * and opens login. Otherwise it calls activity.toggleCollect.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/*
 * 收藏或取消收藏 登录处理
 * */
class VenueLoginClickListener implements View.OnClickListener
{
    final VenueDetailActivity activity;
    
    VenueLoginClickListener( VenueDetailActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        if ( StringUtils.needLogin( activity.mApplication ) ) {
            AppContext.activityClass	= VenueDetailActivity.class;
            ActivityLauncher.openLogin( (Context) activity );
        }
        else {
        	activity.toggleCollect();
        }	
    }
}
