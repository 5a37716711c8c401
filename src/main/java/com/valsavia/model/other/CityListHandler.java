/*
 * Handles the area list response for one city. On status 200 with a non-empty body it parses the
 * JSON, inserts a synthetic "所有区" entry first, and gives the list to the activity's area adapter.
 * It then fills regionContent with rows of three tappable labels, each wired to an
 * AreaClickListener that holds this handler to reach the activity.
 */
package com.valsavia.model.other;

import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.base.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.model.other.result.CityAndAreaBeanListResult;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;

class CityListHandler extends AsyncHttpResponseHandler {

	final SelectCityActivity activity;
	/**
	 * Id of the city whose areas were requested; it is also the id given to the leading "所有区"
	 * entry.
	 */
	private final String cityId;
	
	CityListHandler(SelectCityActivity activity, String cityId) {
		this.activity = activity;
		this.cityId = cityId;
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
		// Any other status or an empty body leaves both the list and the grid untouched.
		if(statusCode==200 && StringUtils.isNotEmpty(resultData)){
			CityAndAreaBeanListResult result = JSON.parseObject(resultData, CityAndAreaBeanListResult.class);
			
			CacheStore cache = new CacheStore(activity.getApplicationContext(), "valsavia_setting");
			// Falls back to an empty string when nothing is cached under SelectLocalName.
			String name = cache.getString("SelectLocalName","");
			//创建所有区domain
			CityAndAreaBean allArea = new CityAndAreaBean(cityId,name,"所有区");
			// Inserting at index 0 makes list position 0 the entry that CityItemClickListener
			// handles by finishing straight away.
			result.items.add(0, allArea);
			
			activity.areaAdapter = activity.new CityAdapter(activity, new ArrayList<Object>(result.items));
			activity.areaList.setAdapter(activity.areaAdapter);
			// ll is set at i = 0 because 0 % 3 == 0, so every label has a row to go into.
			LinearLayout ll = null;
			// With 7 items, i = 0, 3 and 6 start new rows, giving rows of 3, 3 and 1 labels.
			for(int i=0; i<result.items.size(); i++){
				CityAndAreaBean bean = result.items.get(i);
				if(i%3 == 0){
					//每创建三个TextView就新增加一个LinearLayout
					ll = new LinearLayout(activity);
					ll.setHorizontalGravity(Gravity.NO_GRAVITY);
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					ll.setLayoutParams(params);
					activity.regionContent.addView(ll);
				}
				TextView tv = new TextView(activity);
				tv.setTag(false);
				// Label size is 73 by 40 scaled by BaseActivity.screenDpi and cut to int; the
				// margins of 5 are raw pixels.
				LayoutParams params = new LayoutParams((int)(73*BaseActivity.screenDpi), (int)(40*BaseActivity.screenDpi));
				params.setMargins(5, 5, 5, 5);
				tv.setBackgroundResource(R.drawable.bg_selectcity_region_tv);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(activity.getResources().getColor(R.color.black));
				tv.setLayoutParams(params);
				tv.setText(bean.areaname);
				ll.addView(tv);
				tv.setOnClickListener(new AreaClickListener(this,bean));
			}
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
