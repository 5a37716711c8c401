/*
 * Shared base for the app's screens. onCreate and onResume publish the current activity into
 * AppContext's static fields, and onPause clears currentActivity. onCreate also registers a
 * receiver for the exit broadcast, which onDestroy unregisters. Screen size is measured once per
 * process into static fields, with a 48dp strip taken off on Meizu devices. Subclasses get
 * title-bar helpers that wire status_left and status_right to listeners in this package, plus
 * toast, login, dialer, image-loading, pull-to-refresh label and double-click helpers.
 */
package com.valsavia.www.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.session.UserSession;
import com.valsavia.user.LoginActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ChatManager;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RefreshLocationView;
import com.valsavia.www.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * Set false in onResume and true in onPause, so it reads true whenever the screen is not in
	 * the foreground.
	 */
	public boolean isSkip = false;
	
	private ExitReceiver receiver;

	/**
	 * Static, so isShowProDialog sees the same dialog from every screen.
	 */
	public static ProgressDialog mProgress;

	/**
	 * Static, so showToast on any screen cancels a toast still showing from another screen before
	 * making a new one.
	 */
	public static Toast mToast;

	private Handler imgHandler = new Handler();

	public AppContext mApplication;

	public static ResultCallback callback;

	public static RefreshLocationCallBack homeCallBack;
	
	public static ResultCallback locationCity;
	
	public Map<String,Object> reqMap;
	
	public static RefreshLocationView refreshLocation;//定位提示

	public ChatManager serverDBImpl;
	
	/**
	 * Zero means not yet measured; because these are static, onCreate fills them only for the
	 * first activity created in the process.
	 */
	public static int screenWidth = 0;// 屏幕宽
	public static int screenHeight = 0;// 屏幕高

	/**
	 * Pixels subtracted from screenHeight; it stays 0 except on Meizu devices.
	 */
	public static int unenableHeight = 0;

	public static float screenDpi = 0f; // 屏幕密度
	
	boolean m_bKeyRight = true;

	/**
	 * Time in milliseconds of the last click accepted by isFastDoubleClick; starting at 0 means
	 * the first call is accepted.
	 */
	public long lastClickTime;
	

	/**
	 * 获取屏幕不可用区域的高
	 * @return
	 */
	public static int getUnenableHeight() {
		return unenableHeight;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow();
		// A window feature must be requested before any content view is set, so this runs ahead of
		// a subclass's setContentView when the subclass calls super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		mApplication = (AppContext) getApplication();
		reqMap = new HashMap<String,Object>();
		AppContext.currentActivity = this;
		// Unlike currentActivity, these two are not cleared in onPause, so they keep pointing at
		// the last activity created or resumed.
		AppContext.curActivity = AppContext.m_Activity = this;
		serverDBImpl = new ChatManager(this);

		registerBoradcastReceiver();

		if (screenWidth == 0) {
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenDpi = displayMetrics.scaledDensity;

			// 魅族机型需扣除48dp的不可用高度
			String brand = Build.BRAND;
			// The brand is matched case-insensitively. For example, with scaledDensity 3.0 the
			// unusable height is 144 px, and a 1920 px display gives screenHeight 1776.
			// scaledDensity also follows the user's font-size setting.
			if ("Meizu".toLowerCase(Locale.US).equals(
					brand.toLowerCase(Locale.US))) {
				unenableHeight = (int) (48 * screenDpi);
			}
			screenHeight = displayMetrics.heightPixels - unenableHeight;
		}

	}

	/** Runs after each setContentView, once the shared title bar's close button can be found. */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		final View head_status_btn_left = findViewById(R.id.status_left);
		// Null when the layout has no shared title bar; in that case no listener is attached.
		if (head_status_btn_left != null) {

			head_status_btn_left.setOnClickListener(new FinishClickListener(this));
		}
	}

	private void registerBoradcastReceiver() {
		// The null check keeps the receiver from being registered twice; onDestroy unregisters it
		// and resets the field.
		if (receiver == null) {
			receiver = new ExitReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.valsavia.exit");
			// Any "com.valsavia.exit" broadcast finishes every live BaseActivity.
			registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isSkip = false;
		// Restores the current activity that onPause cleared.
		AppContext.currentActivity = this;
		AppContext.curActivity = AppContext.m_Activity = this;
	    MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Only currentActivity is cleared; curActivity and m_Activity keep referring to this
		// screen.
		AppContext.currentActivity = null;
		isSkip = true;
	}

	public void showToast(String txt, int length) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		// Any message containing the not-logged-in marker opens the login screen instead of
		// showing a toast, after recording this class in AppContext.activityClass. Either way, the
		// previous toast has already been cancelled.
		if (null != txt && txt.indexOf("未登录") >= 0) {
			AppContext.activityClass = this.getClass();
			ActivityLauncher.openLogin((Context) this);
		} else {
			mToast = Toast.makeText(this, txt, length);
			// 设置显示
			mToast.show();
		}
	}

	public boolean isShowProDialog() {
		return mProgress != null && mProgress.isShowing();
	}

	public void showProgressDialog(String title, String content) {

	}

	public void dissmissProgressDialog() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Unregistered before super.onDestroy, and the field is nulled, so a later
			// registerBoradcastReceiver call would register again.
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	public boolean IsFinish(boolean result, int httpReqNum) {
		// True only when result is true and no requests remain; for example, (true, 0) and (true,
		// -1) give true, while (true, 2) and (false, 0) give false.
		return result && httpReqNum <= 0;
	}

	public void setTitle(String title) {
		// A null title shows the picture title and hides the text title.
		if (title == null) {

			findViewById(R.id.status_title_pic).setVisibility(View.VISIBLE);
			findViewById(R.id.status_title).setVisibility(View.GONE);

		} else {
			findViewById(R.id.status_title_pic).setVisibility(View.GONE);
			TextView titleTV = (TextView) findViewById(R.id.status_title);
			titleTV.setVisibility(View.VISIBLE);
			titleTV.setText(title);
		}
		// Resets both side buttons. The left one gets the back drawable and a debounced finish
		// listener, which replaces the FinishClickListener attached in onContentChanged; the right
		// one is hidden.
		setLeftBtn(null, 0);
		setRightBtn(null, 0);
	}

	public void setLeftBtn(View.OnClickListener listener, int resId) {
		View leftBtn = findViewById(R.id.status_left);
		// Visibility is left as the layout set it; only the non-null branch forces the button
		// visible.
		if (listener == null) {
			leftBtn.setBackgroundResource(R.drawable.bg_status_left_goback);
			leftBtn.setOnClickListener(new GuardedBackClickListener(this));
		} else {
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setBackgroundResource(resId);
			leftBtn.setOnClickListener(listener);
		}
	}

	public void setRightBtn(View.OnClickListener listener, int resId) {
		View rightBtn = findViewById(R.id.status_right);
		if (listener == null) {
			rightBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setBackgroundResource(resId);
			rightBtn.setOnClickListener(listener);
		}
	}

	public void showPb() {

	}

	public void hidePb() {

	}

	/***** 直接加载图片 *****/
	public void loadUrlPic(ImageView imgView, String imgUrl) {
		ImageLoaderHelper.displayImage(imgUrl, imgView);
	}

	/***** 延迟加载图片 *****/
	public void loadUrlPicRound(ImageView imgView, String imgUrl) {

		// Posted on this activity's handler and run 300 ms later; the loading and rounded display
		// happen in RoundImageLoadTask.
		imgHandler.postDelayed(
				new RoundImageLoadTask(this, imgUrl, imgView),
				300);

	}

	/***** 判断是否登录 *****/
	public boolean isLogin() {
		String tokenKey = UserSession.getInstance(this.getApplicationContext()).getTokenKey();
		String userId = UserSession.getInstance(this.getApplicationContext()).getUserId();
		// Counts as logged in only when both the token and the user id are non-null and non-empty.
		return tokenKey != null && userId != null && !"".equals(tokenKey)
				&& !"".equals(userId);
	}

	/***** 跳转到登录页面 *****/
	public void gotoLogin(int requestCode) {
		Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT)
				.show();
		Intent intent = new Intent(this, LoginActivity.class);
		// The login result comes back through onActivityResult with this requestCode.
		startActivityForResult(intent, requestCode);
	}

	/***** 打电话 *****/
	public void callPhone(String num) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
		startActivity(intent);

	}

	/**
	 * Registered dynamically in registerBoradcastReceiver, so the context passed to onReceive is
	 * the activity that registered it, and that activity is the one finished.
	 */
	private class ExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent != null && intent.getAction() != null) {
					if (intent.getAction().equals(
							"com.valsavia.exit")) {
						((Activity) context).finish();
					}
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/************ 设置listview,GridView,Expandlistview,ScrollView默认刷新提开样式 *****************/
	public void setPRLableDefault(PullToRefreshBase<ListView> listView) {

		// Proxy (true, false) sets the pull-down header labels, and (false, true) sets the pull-up
		// footer labels. onRefreshComplete at the end stops any refresh in progress.
		listView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在载入...");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以刷新...");

		listView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载更多...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在载入...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载...");

		listView.onRefreshComplete();

	}

	/************ 设置listview,GridView,Expandlistview,ScrollView默认刷新提开样式 *****************/
	public void setPRLableDefault1(PullToRefreshBase<ScrollView> listView) {

		// Same labels for a ScrollView, but this variant does not call onRefreshComplete.
		listView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在载入...");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以刷新...");

		listView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载更多...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在载入...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载...");


	}

	/************ 设置默认刷新提开样式为没有更多了 *****************/
	public void setPRLableNoMore(PullToRefreshBase<ListView> listView) {
		// Only the footer labels change, so pull-down refresh keeps its normal labels.
		listView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多了...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多了...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多了...");
		listView.onRefreshComplete();
	}

	public void setPRLableNoMore1(PullToRefreshBase<ScrollView> listView) {
		listView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多了...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多了...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多了...");
	}

	/**
	 * 判断两次点击的间隔，如果小于1500，则认为是多次无效点击
	 * 
	 * @return
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Rejected clicks do not update lastClickTime, so the 1500 ms window counts from the last
		// accepted click. For example, with the last accepted click at 10000, a click at 11000
		// gives 1000 and is rejected, while a click at 11600 gives 1600, is accepted and is
		// recorded. A zero or negative gap, as after a clock change, is accepted.
		if (0 < timeD && timeD < 1500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
