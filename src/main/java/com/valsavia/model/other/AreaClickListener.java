/*
 * Handles a tap on one area label built by CityListHandler: stores that area's id and name in the
 * shared "valsavia_setting" cache and closes the selection screen with an OK result.
 */
package com.valsavia.model.other;

import android.app.Activity;
import android.view.View;

import com.common.base.CacheStore;
import com.valsavia.beans.CityAndAreaBean;

class AreaClickListener implements View.OnClickListener {

	private final CityAndAreaBean bean;
	final CityListHandler cityHandler;
	
	AreaClickListener(CityListHandler cityHandler, CityAndAreaBean bean) {
		this.cityHandler = cityHandler;
		this.bean = bean;
	}

	@Override
	public void onClick(View arg0) {
		// A fresh CacheStore is opened on each tap, reaching the activity through the handler that
		// built the label.
		CacheStore cache= new CacheStore(cityHandler.activity.getApplicationContext(), "valsavia_setting");
		cache.putString("SelLocalID",bean.areaid);
		cache.putString("SelectLocalName",bean.areaname);
		
		//返回的跳转页面
		cityHandler.activity.setResult(Activity.RESULT_OK);
		cityHandler.activity.finish();
	}

}
