/*
 * Handles the response listing the areas of one city and binds them to the activity's areaList.
 * After the usual parse, null and errinfo checks, each failure shown as a toast, it builds a list
 * whose first row stands for the whole city. That row is labelled "全部" and carries the requested
 * cityId and the saved cityName, followed by any returned items. It then installs a fresh
 * AreaAdapter and an AreaListItemClickListener that reaches the activity through this handler.
 */
package com.valsavia.model.venue;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.AreaItem;
import com.valsavia.www.server.object1.ResArealist;

import java.util.ArrayList;
import java.util.List;

class AreaListResponseHandler extends AsyncHttpResponseHandler {

	final SelectCityActivity2 activity;

	/**
	 * Id of the city whose areas were requested; it becomes the id of the "全部" row.
	 */
	private final String cityId;
	private LinearLayout rowLayout = null;

	AreaListResponseHandler(SelectCityActivity2 activity, String cityId) {
		super();
		this.activity = activity;
		this.cityId = cityId;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求主页面数据", "结果-------" + content);
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				// json字符串转对象
				ResArealist result = JSON.parseObject(content, ResArealist.class);
				if (result == null) {
					Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
				} else {
					String errinfo = result.getErrinfo();
					if (errinfo != null) {
						Toast.makeText(activity.getApplicationContext(), errinfo, Toast.LENGTH_SHORT).show();
					} else {
						List<AreaItem> items = result.getItems();
						// 全部
						List<AreaItem> data = new ArrayList<AreaItem>();
						// The "全部" row is added before the returned items, so on success the list
						// always has at least one row.
						AreaItem churen = new AreaItem();
						churen.setId(cityId);
						churen.setName(activity.mApplication.getPrefs().getString("cityName", ""));
						churen.setLabel("全部");
						data.add(churen);
						// A null items list leaves only the "全部" row.
						if (items != null) {
							data.addAll(items);
						}

						// AreaAdapter is an inner class of SelectCityActivity2, hence
						// activity.new; each response replaces the previous adapter.
						activity.areaAdapter = activity.new AreaAdapter(activity, data);
						activity.areaList.setAdapter(activity.areaAdapter);

						activity.areaList.setOnItemClickListener(new AreaListItemClickListener(this));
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
	}
}
