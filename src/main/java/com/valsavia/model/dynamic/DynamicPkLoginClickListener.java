/*
 * Click handler that loads the PK list when the user is logged in. Otherwise it records this
 * screen as the one to return to and opens login.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class DynamicPkLoginClickListener implements View.OnClickListener {
	final DynamicPkListActivity activity;
	DynamicPkLoginClickListener(DynamicPkListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(StringUtils.needLogin(activity.mApplication)){
			AppContext.activityClass = DynamicPkListActivity.class;
			ActivityLauncher.openLogin((Context) activity);
			
		}else{
			activity.loadPkList();
		}			
	}

}
