/*
 * The splash screen: it asks for the location, then sends the coordinates to ApiRequests.cityList
 * and stores the returned city ID and name in the preferences. A failed request or an unusable
 * reply opens a modal retry-or-exit dialog. When goOn is true, goNext picks the next screen from
 * the first-use flag and passes that choice to SplashHandler as message 0 or 1.
 */
package com.valsavia.www.main;

import android.app.AlertDialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.Constants;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;

/**
 * 启动页：按当前定位向服务器查询所在城市并保存，首次使用进入引导页，否则进入首页。
 */
public class SplashActivity extends BaseActivity {

	SplashHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The handler must exist before any reply can reach goNext.
		handler = new SplashHandler(this);
		// 定位结果到达后再查询城市；定位失败时按默认坐标查询
		locationCity = new ResultCallback() {
			@Override
			public void onResult(String city) {
				// The callback clears its own field as it runs.
				locationCity = null;
				httpGetCityID(true);
			}
		};
		// The callback is assigned before the location request, so an early result cannot be
		// missed.
		mApplication.requestLocation();
	}

	/**
	 * 查询当前定位所在城市；成功后保存城市，goOn 为 true 时继续跳转；失败时弹出重试/退出对话框。
	 */
	void httpGetCityID(final boolean goOn) {
		ApiRequests.cityList(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// An empty body yields null and is treated like a failure.
				JSONObject result = StringUtils.isNotEmpty(content) ? JSON.parseObject(content) : null;
				// The reply counts as usable only when it has no errinfo and does have a cityid.
				if (result == null || result.getString("errinfo") != null || result.getString("cityid") == null) {
					showRetryDialog(goOn);
					return;
				}
				mApplication.getPrefs().putString("cityId", result.getString("cityid"));
				mApplication.getPrefs().putString("cityName", result.getString("cityname"));
				// The city name is stored twice, once as the chosen city and once as the located
				// city.
				mApplication.getPrefs().putString("locationCity", result.getString("cityname"));
				if (goOn)
					goNext();
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				showRetryDialog(goOn);
			}
		}, "" + AppContext.getLatitude(), "" + AppContext.getLongitude());
	}

	/** 首次使用进入引导页（0），否则进入首页（1）。 */
	private void goNext() {
		// The flag defaults to true, so a missing preference means first use, and it is cleared
		// before navigating so the guide appears only once.
		boolean firstUse = mApplication.getPrefs().getBoolean(Constants.IS_FIRST_USE, true);
		if (firstUse)
			mApplication.getPrefs().putBoolean(Constants.IS_FIRST_USE, false);
		handler.sendEmptyMessage(firstUse ? 0 : 1);
	}

	private void showRetryDialog(boolean goOn) {
		// Prevents showing a dialog on an activity that is already closing.
		if (isFinishing())
			return;
		// The dialog cannot be cancelled, so the user has to choose either retry (which keeps
		// goOn) or exit.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("获取城市信息失败，请检查网络")
				.setPositiveButton("重试", new SplashRetryListener(this, goOn))
				.setNegativeButton("退出", new SplashExitListener(this)).setCancelable(false).show();
	}
}
