/*
 * Handles the province/city list response: on status 200 with a non-empty body it parses the JSON,
 * puts the items into a new CityAdapter on the activity's city list, then calls showOverlay and
 * bindListeners.
 */
package com.valsavia.model.other;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ProvinceAndCityBean;
import com.valsavia.model.other.result.ProvinceAndAreaListResult;
import com.valsavia.utils.StringUtils;

import java.util.ArrayList;

class ProvinceListHandler extends AsyncHttpResponseHandler {

	final SelectCityActivity activity;
	
	ProvinceListHandler(SelectCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String resultData) {
		super.onSuccess(statusCode, resultData);
		Log.i("请求主页面数据", "结果-------" +resultData);
		if(statusCode==200 && StringUtils.isNotEmpty(resultData)){
			ProvinceAndAreaListResult result = JSON.parseObject(resultData, ProvinceAndAreaListResult.class);
			
			// The items are copied into an ArrayList<Object> for the activity's inner CityAdapter.
			activity.cityAdapter = activity.new CityAdapter(activity, new ArrayList<Object>(result.items));
			activity.cityList.setAdapter(activity.cityAdapter);
			// In this handler, showOverlay and bindListeners run only after a successful load has
			// set the adapter; the failure path only defers to the base class.
			activity.showOverlay();
			//绑定监听器
			activity.bindListeners();
			
		} 
	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable error, String resultData) {
		super.onFailure(statusCode, error, resultData);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
