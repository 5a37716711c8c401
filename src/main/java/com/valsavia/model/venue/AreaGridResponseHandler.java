/*
 * Handles the response that lists the areas under the chosen city and lays them out as a grid of
 * tappable cells in the activity's regionContent. The JSON body is parsed with fastjson into
 * ResArealist. A null result or an errinfo message is shown as a toast, and an empty list closes
 * the activity with defaultType. Otherwise an extra leading item, built from the saved cityId and
 * cityName, is inserted before the cells are laid out three to a row. Each cell gets an
 * AreaItemClickListener that records the pick.
 */
package com.valsavia.model.venue;

import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.AreaItem;
import com.valsavia.www.server.object1.ResArealist;

import java.util.List;

class AreaGridResponseHandler extends AsyncHttpResponseHandler {

	final SelectCityActivity2 activity;

	/**
	 * Row currently being filled; a new row replaces it on every third item, so no row holds more
	 * than three cells.
	 */
	private LinearLayout rowLayout = null;

	AreaGridResponseHandler(SelectCityActivity2 activity) {
		super();
		this.activity = activity;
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
		// Non-200 codes and empty bodies fall through with no toast, leaving the grid as it was.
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
						// With no areas there is nothing to pick, so the activity returns
						// defaultType and closes at once.
						if (items == null || items.size() <= 0) {
							activity.setResult(SelectCityActivity2.defaultType);
							activity.finish();
						} else {
							String currentAreaId = activity.mApplication.getPrefs().getString("cityId", "");
							String currentAreaName = activity.mApplication.getPrefs().getString("cityName", "所有区");
							// 全部的
							items.add(0, new AreaItem(currentAreaId, currentAreaName, "所有区"));

							for (int i = 0; i < items.size(); i++) {
								final AreaItem area = items.get(i);

								// 每行三个
								if (i % 3 == 0) {
									// Example: 6 returned areas plus the prepended item make 7, so
									// rows start at i = 0, 3 and 6 and hold 3, 3 and 1 cells.
									rowLayout = new LinearLayout(activity);
									rowLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
									LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									rowLayout.setLayoutParams(rowParams);
									activity.regionContent.addView(rowLayout);
								}

								TextView tv = new TextView(activity);
								tv.setTag(false);
								// Side length is 73 scaled by BaseActivity.screenDpi, while the
								// 5-pixel margins below are not scaled.
								LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams((int) (73 * BaseActivity.screenDpi), (int) (73 * BaseActivity.screenDpi));
								tvParams.setMargins(5, 5, 5, 5);
								tv.setBackgroundResource(R.drawable.bg_selectcity_region_tv);
								tv.setGravity(Gravity.CENTER);
								tv.setTextColor(activity.getResources().getColor(R.color.black));
								tv.setLayoutParams(tvParams);
								tv.setText(area.getName());
								rowLayout.addView(tv);

								// Each listener holds the area for its own cell, so a tap reports
								// that cell's item.
								tv.setOnClickListener(new AreaItemClickListener(this, area));
							}
						}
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
