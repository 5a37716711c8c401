/*
 * Click handler on the venue detail screen. When StringUtils.needLogin reports that login is
 * needed, it records VenueDetailActivity in AppContext.activityClass and opens login. Otherwise it
 * toggles the favourite state through activity.toggleCollect.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class VenueDetailLoginClickListener implements View.OnClickListener {
	
	final VenueDetailActivity activity;
	
	VenueDetailLoginClickListener(VenueDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View arg0) {

		if ( StringUtils.needLogin( activity.mApplication ) ) {
            AppContext.activityClass	= VenueDetailActivity.class;
            ActivityLauncher.openLogin( (Context) activity );
        }
        else {
        	activity.toggleCollect();
        }
	}

}
