/*
 * Loads the city list, with a progress bar shown from onStart until onFinish. On a 200 response
 * with a body, the JSON is parsed into ResCitylist, and a null result or errinfo shows a toast.
 * Otherwise a CityAdapter is bound to cityList, then showOverlay and bindListeners run. The list's
 * listeners are therefore attached only after its data has arrived.
 */
package com.valsavia.model.venue;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResCitylist;

class CityListResponseHandler extends AsyncHttpResponseHandler {
	
	final SelectCityActivity2 activity;
	
	CityListResponseHandler(SelectCityActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The progress bar shown here is hidden again in onFinish().
		activity.showPb();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求主页面数据", "结果-------" + content);
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				// json字符串转对象
				ResCitylist result = JSON.parseObject(content, ResCitylist.class);
				if (result == null) {
					Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
				} else {
					String errinfo = result.getErrinfo();
					if (errinfo != null) {
						Toast.makeText(activity.getApplicationContext(), errinfo, Toast.LENGTH_SHORT).show();
					} else {
						activity.cityAdapter = activity.new CityAdapter(activity, result.getItems());
						activity.cityList.setAdapter(activity.cityAdapter);

						activity.showOverlay();

						activity.bindListeners();
					}
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish follows both success and failure, so the progress bar is hidden either way.
		activity.hidePb();
	}
}
