/*
 * Main screen that hosts three tab fragments in R.id.fl_home and switches tabs by hiding the
 * current fragment and adding or showing the target. onCreate first restores the login state from
 * preferences, then binds the views and sets up the tabs. onPostCreate then starts a background
 * version check that may offer an update dialog. The public static fields needRefresh and
 * pendingTab are read and reset in onResume to reload the user center or jump to a tab. Login
 * state is kept in both the preferences and UserSession, and the notify service is restarted
 * whenever a session is set up.
 */
package com.valsavia.home;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.beans.User;
import com.valsavia.context.AppConfig;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.home.dynpk.HomeFragment;
import com.valsavia.home.dynpk.UserCenterFragment;
import com.valsavia.session.UserSession;
import com.valsavia.user.LoginActivity;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ChatManager;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.Md5Utils;
import com.valsavia.utils.NotifyService;
import com.valsavia.utils.PreferenceHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.utils.UpdateService;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.ResAndroidVersion;
import com.valsavia.www.view.dialog.CustomDialogBuilder;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout homeTab;
	private TextView homeLabel;
	private ImageView homeIcon;

	private RelativeLayout dynamicTab;
	private TextView dynamicLabel;
	private ImageView dynamicIcon;
	private ImageView newDynamicBadge;

	private LinearLayout myTab;
	private TextView myLabel;
	private ImageView myIcon;

	private LinearLayout teachOverlay;

	private FragmentManager fragmentManager;
	private HomeFragment homeFragment;
	private DynpkFragment dynamicFragment;
	private UserCenterFragment userCenterFragment;

	/**
	 * Tag of the fragment now shown; initTabs sets it to the home tag, and switchFragment and
	 * onBackPressed read it.
	 */
	private String currentFragmentTag;
	
	public static boolean needRefresh = false;
	/**
	 * A value of "usercenter" or "home" makes onResume switch to that tab once and clear it; any
	 * other value is left as it is.
	 */
	public static String pendingTab = "";

	/**
	 * Also registered as the location callback in restoreLogin and used for the version request.
	 */
	private ChatManager apiClient = new ChatManager(this);

	/**
	 * Last version reply, kept so that DownloadTask can pass it to UpdateService.
	 */
	private ResAndroidVersion androidVersion;
	private int currentVersionCode;

	/**
	 * Clears the session and stops the notify service before opening the login screen; this
	 * activity is not finished.
	 */
	public void goToLogin() {
		logout();
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Runs before the views and tabs are set up, so a stored id and token are already in
		// UserSession when the tabs are built.
		restoreLogin();

		initViews();

		initTabs();
	}

	@Override
	protected void onResume() {
		// All of this runs before super.onResume.
		if ( needRefresh ) {
			needRefresh = false;
			if ( userCenterFragment != null ) {
				userCenterFragment.reload();
			}
		}
		// saveUserInfo sets userRelogin after a login; it is cleared here so the user info loads
		// only once.
		if ( this.userCenterFragment != null && mApplication.getPrefs().getBoolean("userRelogin", Boolean.valueOf(false))) {
			this.userCenterFragment.loadUserInfo();
			
			mApplication.getPrefs().putBoolean("userRelogin", Boolean.valueOf(false));
		}
		
		// onClick(myTab) can still open the login screen instead, when no id or token is stored.
		if ( pendingTab != null && pendingTab.equals("usercenter")) {
			pendingTab = "";
			onClick( myTab );
		} else if ( pendingTab != null && pendingTab.equals("home")) {
			pendingTab = "";
			onClick( homeTab );
		}
		super.onResume();
	}
	

	/**
	 * Does nothing until initTabs has set homeFragment.
	 */
	public void refreshHome() {
		if (homeFragment != null) {
			homeFragment.updateNewsDot();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate has finished, so the views exist if the update dialog is shown.
		checkUpdate();
	}

	private void initViews() {

		teachOverlay = (LinearLayout) this.findViewById(R.id.ll_teach_home);

		homeTab = (LinearLayout) this.findViewById(R.id.ll_home_home);
		homeLabel = (TextView) this.findViewById(R.id.tv_home_home);
		homeIcon = (ImageView) this.findViewById(R.id.imgv_home_home);

		dynamicTab = (RelativeLayout) this.findViewById(R.id.rl_dynamic_home);
		dynamicLabel = (TextView) this.findViewById(R.id.tv_dynamic_home);
		dynamicIcon = (ImageView) this.findViewById(R.id.imgv_dynamic_home);
		newDynamicBadge = (ImageView) this.findViewById(R.id.imgv_new_dynamic_home);

		myTab = (LinearLayout) this.findViewById(R.id.ll_my_home);
		myLabel = (TextView) this.findViewById(R.id.tv_my_home);
		myIcon = (ImageView) this.findViewById(R.id.imgv_my_home);

	}

	private void initTabs() {
		// 首页第一次进入加遮罩
		if (mApplication.getPrefs().getBoolean("homeTeach", Boolean.valueOf(true))) {
			// Sizes the top shadow to 40dp plus three eighths of the screen width, using integer
			// division; for example, a 1080-pixel-wide screen gives 1080 / 8 * 3 = 405 pixels plus
			// the converted 40dp.
			View view = findViewById(R.id.view_top_shadow);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = DensityUtil.dip2px(this, 40.0F)
					+ DensityUtil.getScreenWidth(this) / 8 * 3;
			view.setLayoutParams(lp);
			view.requestLayout();
			teachOverlay.setVisibility(View.VISIBLE);
			teachOverlay.bringToFront();
			// homeTeach reads as true until it is first cleared here, so the overlay appears only
			// on the first start.
			mApplication.getPrefs().putBoolean("homeTeach", Boolean.valueOf(false));
		}

		fragmentManager = this.getSupportFragmentManager();
		// A recreated activity gets its tabs back from the manager: they are reused, and home is
		// shown with the others hidden, as on a first start.
		homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("homeMainFragment");
		dynamicFragment = (DynpkFragment) fragmentManager.findFragmentByTag("dynamicFragment");
		userCenterFragment = (UserCenterFragment) fragmentManager.findFragmentByTag("userCenterFragment");
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (homeFragment == null) {
			homeFragment = HomeFragment.newInstance();
			fragmentTransaction.add(R.id.fl_home, homeFragment, "homeMainFragment");
		} else {
			fragmentTransaction.show(homeFragment);
		}
		if (dynamicFragment != null)
			fragmentTransaction.hide(dynamicFragment);
		if (userCenterFragment != null)
			fragmentTransaction.hide(userCenterFragment);
		// Only the home fragment is added at this point; the other two are created and added on
		// their first tab click.
		fragmentTransaction.commit();

		currentFragmentTag = "homeMainFragment";

		homeTab.setOnClickListener(this);
		dynamicTab.setOnClickListener(this);
		myTab.setOnClickListener(this);

		// A tap on the overlay goes to the ll_teach_home case in onClick, which hides it.
		teachOverlay.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Returns early when ClickDebouncer reports a repeat for this view id; the check also
		// applies to the calls that onResume and onBackPressed make.
		if ( ClickDebouncer.isRepeatClick( v.getId() ) ) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_teach_home:
			teachOverlay.setVisibility(View.GONE);
			break;
		case R.id.ll_home_home:
			resetTabColors();

			homeLabel.setTextColor(getResources().getColor(R.color.home_color));
			homeIcon.setImageResource(R.drawable.img_home_sel);

			switchFragment(currentFragmentTag, homeFragment,
					"homeMainFragment");
			break;
		case R.id.rl_dynamic_home:
			resetTabColors();

			dynamicLabel.setTextColor(getResources().getColor(
					R.color.home_color));
			dynamicIcon.setImageResource(R.drawable.img_action_sel);
			// Created on first selection; switchFragment then adds it under its tag.
			if (dynamicFragment == null)
				dynamicFragment = new DynpkFragment();
			switchFragment(currentFragmentTag, dynamicFragment,
					"dynamicFragment");
			break;
		case R.id.ll_my_home:

			// The user center needs both a stored id and a token; if either is empty, the session
			// is cleared and the login screen opens with from=usercenterLogin, and the selected
			// tab stays as it was.
			String iuserid = mApplication.getPrefs()
					.getString("iuserid", "");
			String tokenkey = mApplication.getPrefs()
					.getString("tokenkey", "");

			if ("".equals(iuserid) || "".equals(tokenkey)) {
				logout();
				Intent intent = new Intent(HomeActivity.this,
						LoginActivity.class);
				intent.putExtra("from", "usercenterLogin");
				startActivity(intent);
				return;
			}
			resetTabColors();
			myLabel.setTextColor(getResources().getColor(R.color.home_color));
			myIcon.setImageResource(R.drawable.img_my_sel);
			if (userCenterFragment == null)
				userCenterFragment = new UserCenterFragment();

			switchFragment(currentFragmentTag, userCenterFragment,
					"userCenterFragment");
			break;
		default:
			break;
		}
	}

	/**
	 * Puts all three tabs in their unselected look; each tab case calls this first and then marks
	 * only the chosen tab.
	 */
	private void resetTabColors() {
		homeLabel.setTextColor(getResources().getColor(R.color.black));
		dynamicLabel.setTextColor(getResources().getColor(R.color.black));
		myLabel.setTextColor(getResources().getColor(R.color.black));

		homeIcon.setImageResource(R.drawable.img_home_no_sel);
		dynamicIcon.setImageResource(R.drawable.img_action_no_sel);
		myIcon.setImageResource(R.drawable.img_my_no_sel);
	}

	// Reuses a stored session, or logs in again with the stored credentials
	private void restoreLogin() {
		// isexit reads as true until saveUserInfo writes false, so nothing is restored before a
		// first login.
		if ( !mApplication.getPrefs().getBoolean("isexit", Boolean.valueOf(true)) ) {
			mApplication.setLocationCallback(apiClient);
			String iuserid = mApplication.getPrefs().getString("iuserid", "");
			String tokenkey = mApplication.getPrefs().getString("tokenkey", "");
			String userName = mApplication.getPrefs().getString("UserName", "");
			String password = mApplication.getPrefs().getString("Password", "");
			// A stored id and token take priority and rebuild the session from preferences with no
			// network call; otherwise, if a name and password are stored, a new login is sent;
			// with neither, nothing happens.
			if (!"".equals(iuserid) && !"".equals(tokenkey) || !"".equals(userName) && !"".equals(password)) {
				if (!"".equals(iuserid) && !"".equals(tokenkey)) {
					saveUserSession(iuserid, tokenkey);
					apiClient.setUserId(iuserid);
					startNotifyService();
				} else {
					login(userName, password);
				}
			} 
		}
	}

	/**
	 * The check runs only while the application's network flag is set, and the flag is then
	 * cleared, so a second call does nothing until something sets it again.
	 */
	public void checkUpdate() {
		if (mApplication.getNetworkEnabled())
			new VersionCheckTask().execute();

		mApplication.setNetworkEnabled(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An exception from any handler is printed and swallowed, so super.onActivityResult still
		// runs.
		try {

			// Code 56 refreshes the user center, 1009 refreshes the selected city on the home tab,
			// and 1013 or 1014 pass the returned data to the dynamic tab; each acts only on
			// RESULT_OK.
			switch (requestCode) {
			case 56:
				if (resultCode == RESULT_OK && userCenterFragment != null) {
					userCenterFragment.updateActiveVisibility();
				}
				break;
			case 1009:
				if (resultCode == RESULT_OK) {
					homeFragment.refreshSelectedCity();
				}
				break;
			case 1013:
			case 1014:
				if (resultCode == RESULT_OK && dynamicFragment != null) {
					dynamicFragment.handlePraiseResult(data);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Starts UpdateService with the last version reply stored under appVersion; androidVersion
	 * must already have been set by showUpdateDialog.
	 */
	class DownloadTask implements Runnable {
		@Override
		public void run() {
			Intent intent = new Intent(HomeActivity.this, UpdateService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("appVersion", androidVersion);
			intent.putExtras(bundle);
			startService(intent);
		}
	}

	/**
	 * Fetches the version reply off the main thread; onPostExecute then compares it with the
	 * installed version on the main thread.
	 */
	public class VersionCheckTask extends AsyncTask<Object, Integer, Object> {

		final HomeActivity homeActivity = HomeActivity.this;

		@Override
		protected ResAndroidVersion doInBackground(Object... params) {
			return fetchVersionInfo();
		}

		@Override
		protected void onPostExecute(Object result) {
			showUpdateDialog((ResAndroidVersion) result);
		}

		/**
		 * Builds the androidversion request from two values read through PreferenceHelper, sent as
		 * appkey and system_id.
		 */
		protected ResAndroidVersion fetchVersionInfo(String... params) {
			PreferenceHelper pref = new PreferenceHelper(HomeActivity.this);
			String systemId = pref.getPreference(
					AppConfig.SettingKeys.systemId, "");
			String appKey = pref.getPreference("",
					"");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("appkey", appKey);
			map.put("system_id", systemId);
			return apiClient.request("androidversion",
					map);
		}

		protected void showUpdateDialog(ResAndroidVersion res) {
			if (res != null) {
				HomeActivity.this.androidVersion = res;
				currentVersionCode = getVersionCode();
				// Offers the update only when the server code is strictly greater; for example, a
				// reply of "12" against an installed 11 shows the dialog, while "11" does not.
				if (res.getVersioncode() != null
						&& Integer.valueOf(res.getVersioncode()).intValue() > currentVersionCode) {
					CustomDialogBuilder dialog = new CustomDialogBuilder(HomeActivity.this);

					dialog.setIcon(R.drawable.valsavia_logo);
					dialog.setTitle("更新提示:" + res.getVersionname());
					// Falls back to a fixed message when the reply has no description.
					String msg = res.getVersionDes();
					if (msg != null) {
						dialog.setMessage(msg);
					} else {
						dialog.setMessage("有新版本，请及时升级");
					}
					dialog.setPositiveButton("立即更新",
							new DownloadClickListener(this));
					dialog
							.setNegativeButton("以后再说", new DismissClickListener(this));
					dialog.create().show();
				}
			}
		}

	}

	/**
	 * Returns the installed versionCode, or 0 if the lookup throws; in that case any server code
	 * above 0 offers an update.
	 */
	private int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return versionCode;
	}

	@Override
	protected void onDestroy() {

		// Cancels this app's notifications, stops the notify service and saves the news flags
		// before the base class is destroyed.
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		stopNotifyService();
		mApplication.saveNewsFlags();

		super.onDestroy();
	}

	/**
	 * Stops the service only when isServiceRunning finds it by class name.
	 */
	private void stopNotifyService() {
		boolean notifyServiceRunning = isServiceRunning("com.valsavia.utils.NotifyService");
		if (notifyServiceRunning) {
			stopService(new Intent(this, NotifyService.class));
		}
	}

	/**
	 * Checks at most 30 running services and returns true on the first whose class name equals the
	 * given string, so the name must be fully qualified.
	 */
	private boolean isServiceRunning(String serviceClass) {
		boolean flag = false;
		java.util.List runningServices = ((ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningServices(30);
		for (int i = 0;; i++) {
			if (i >= runningServices.size()) {
				return flag;
			}
			if (((ActivityManager.RunningServiceInfo)runningServices.get(i))
					.service.getClassName().toString().equals(serviceClass)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Hides the fragment found under currentTag, then adds the target under its tag on first use
	 * or shows it on later uses; currentFragmentTag is updated before the commit.
	 */
	public void switchFragment(String currentTag, Fragment target,
			String targetFragmentTag) {

		if (currentFragmentTag != targetFragmentTag) {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			Fragment currentFragment = fragmentManager
					.findFragmentByTag(currentTag);

			currentFragmentTag = targetFragmentTag;

			if (!target.isAdded()) {
				transaction
						.hide(currentFragment)
						.add(R.id.fl_home, target, targetFragmentTag).commit();
			} else {
				transaction.hide(currentFragment).show(target).commit();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back from another tab returns to the home tab; only from the home tab does it leave the
		// activity.
		if (currentFragmentTag != "homeMainFragment") {
			onClick(homeTab);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Stops the notify service, logs out of AppContext.qqAuth only when its session is valid, then
	 * clears UserSession.
	 */
	private void logout() {
		stopNotifyService();
		if (AppContext.qqAuth != null && AppContext.qqAuth.isSessionValid()) {
			AppContext.qqAuth.logout(getApplicationContext());
		}
		UserSession.getInstance(this.getApplicationContext()).clear();
	}

	/**
	 * Sends the MD5 hex of a fixed prefix joined with the plain password, along with the channel;
	 * the reply goes to LoginResultHandler.
	 */
	private void login(String userName, String passwordPlain) {
		String password = Md5Utils
				.md5Hex("YOUR_PASSWORD_SALT" + passwordPlain);
		ApiRequests.customerLogin(new LoginResultHandler(this),
				userName, password, StringUtils.getChannel(this));
	}

	/**
	 * Stores the account, gives its id to apiClient and restarts the notify service, the same
	 * steps restoreLogin takes for a stored session.
	 */
	protected void onLoginSuccess(LoginResult res) {
		saveUserInfo(res);
		apiClient.setUserId(res.iuserid);

		startNotifyService();
	}

	/**
	 * Writes the account into both UserSession and the preferences. iuserid and tokenkey let
	 * restoreLogin skip the network on the next start, isexit false enables that restore, and
	 * userRelogin true makes onResume load the user info.
	 */
	private void saveUserInfo(LoginResult account) {
		User user = new User();
		user.iuserid = account.iuserid;
		user.tokenkey = account.tokenkey;
		user.sid = account.sid;
		user.sfactmobile = account.sfactmobile;
		user.sname = account.sname;
		user.usrtype = account.usrtype;
		user.scustomercode = account.scustomercode;
		UserSession.fromUser(user);

		mApplication.getPrefs().putString("sfactmobile", account.sfactmobile);
		mApplication.getPrefs().putString("sid", account.sid);
		mApplication.getPrefs().putString("usertype", account.usrtype);
		mApplication.getPrefs().putString("sname", account.sname);
		mApplication.getPrefs().putString("userhead", account.head);
		mApplication.getPrefs().putBoolean("userRelogin", Boolean.valueOf(true));
		mApplication.getPrefs().putString("iuserid", account.iuserid);
		mApplication.getPrefs().putString("tokenkey", account.tokenkey);
		
		mApplication.getPrefs().putBoolean( "isexit", Boolean.valueOf(false) );
		
		mApplication.getPrefs().putString("isPhoneActive", account.activestatus);
	}

	/**
	 * Rebuilds the session from the values saveUserInfo wrote to the preferences; scustomercode is
	 * not stored there, so it is left empty.
	 */
	private void saveUserSession(String iuserid, String tokenkey) {
		User user = new User();
		user.iuserid = iuserid;
		user.tokenkey = tokenkey;
		user.sid = mApplication.getPrefs().getString("sid", "");
		user.sfactmobile = mApplication.getPrefs().getString("sfactmobile", "");
		user.sname = mApplication.getPrefs().getString("sname", "");
		user.usrtype = mApplication.getPrefs().getString("usertype", "");
		user.scustomercode = "";
		UserSession.fromUser(user);
	}
	
	/**
	 * Stops any running instance first, so each call restarts the service.
	 */
	private void startNotifyService() {
		boolean notifyServiceRunning = isServiceRunning("com.valsavia.utils.NotifyService");
		if ( notifyServiceRunning ) {
			stopService(new Intent(this, NotifyService.class));
		}
		startService(new Intent(this, NotifyService.class));
	}

}
