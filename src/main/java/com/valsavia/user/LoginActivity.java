/*
 * Login screen for phone and password sign-in and for QQ sign-in. On creation it turns the from
 * extra into exitFlag and changePswFlag, binds views, attaches listeners, and then prefills the
 * saved account. Prefilling can start an automatic login when saved credentials exist and the user
 * had not logged out. Phone login salts and MD5-hashes the password before calling ApiRequests. QQ
 * login uses the QQAuth instance that onStart stores in AppContext, and loginWithQq posts the
 * openid, name and image as JSON. onLoginSuccess saves the session, restarts NotifyService,
 * broadcasts a list refresh, and then either just finishes or opens home.
 */
package com.valsavia.user;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valsavia.beans.User;
import com.valsavia.home.HomeActivity;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.Md5Utils;
import com.valsavia.utils.NotifyService;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneEdit;
	EditText passwordEdit;

	ImageView clearPhoneImage;

	private CheckBox hidePasswordCheck;
	private TextView registerTextView, loginTextView;
	private Button loginButton;
	private TextView forgetPasswordTextView;

	private Tencent tencent;
	/**
	 * Used by onStart to create both the QQAuth and the Tencent instances.
	 */
	private final String qqAppId = "YOUR_QQ_APP_ID";
	/**
	 * openId is filled by QqLoginUiListener, and all three values are read by loginWithQq.
	 */
	String openId, userName, imageUrl;

	/**
	 * Value of the from intent extra. Besides setting the flags below, onLoginSuccess checks it
	 * for usercenterLogin.
	 */
	private String from;
	/**
	 * True when from is exit. In that case back also broadcasts com.valsavia.exit, auto-login is
	 * skipped, and the registration screen receives the same origin.
	 */
	private boolean exitFlag = false;
	/**
	 * True when from is changePsw; its only effect is to suppress auto-login.
	 */
	private boolean changePswFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		readIntentFlags();
		bindViews();
		initListeners();
		// Runs last because it fills phoneEdit and passwordEdit and may start a login.
		fillSavedAccount();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Recreated on every start. qqLogin and fetchQqUserInfo read AppContext.qqAuth, so they
		// rely on this having run.
		AppContext.qqAuth = QQAuth.createInstance(qqAppId,
				getApplicationContext());
		tencent = Tencent.createInstance(qqAppId, this);
	}

	private void readIntentFlags() {
		from = getIntent().getStringExtra("from");
		if ((from != null) && ("exit".equals(from))) {
			exitFlag = true;
		}
		if ((from != null) && ("changePsw".equals(from))) {
			changePswFlag = true;
		}
	}

	private void bindViews() {
		this.phoneEdit = ((EditText) findViewById(R.id.phone_edt));
		this.passwordEdit = ((EditText) findViewById(R.id.password));
		this.loginButton = ((Button) findViewById(R.id.login_btn));
		this.forgetPasswordTextView = ((TextView) findViewById(R.id.tv_getback_password));

		adjustLogoMargin();

		this.registerTextView = ((TextView) findViewById(R.id.registerTextView));
		this.loginTextView = ((TextView) findViewById(R.id.loginTextView));
		clearPhoneImage = (ImageView) findViewById(R.id.imgv_delete_phone_login);
		hidePasswordCheck = (CheckBox) findViewById(R.id.cb_login_hide_password);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when exitFlag is set does back also broadcast the exit action. Default key handling
		// follows in every case.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (this.exitFlag)) {
			sendBroadcast(new Intent("com.valsavia.exit"));
		}
		return super.onKeyDown(keyCode, event);
	}

	private void fillSavedAccount() {
		String savedUserName = this.mApplication.getPrefs().get("UserName", "");
		String savedPassword = this.mApplication.getPrefs().get("Password", "");
		// saveLoginState writes isexit as false. When it is true, the saved password is not filled
		// in and no auto-login happens.
		boolean loggedOut = this.mApplication.getPrefs().get("isexit", Boolean.valueOf(false));
		this.phoneEdit.setKeyListener(new PhoneKeyListener(this));
		this.phoneEdit.setText(savedUserName);
		this.phoneEdit.setSelection(savedUserName.length());
		if (!loggedOut) {
			this.passwordEdit.setText(savedPassword);
			// Auto-login needs both saved values to be at least two characters long and the screen
			// not to have been opened from exit or changePsw. A saved one-character password, for
			// example, only prefills the fields.
			if ((!"".equals(savedUserName)) && (savedUserName.length() > 1) && (!"".equals(savedPassword))
					&& (savedPassword.length() > 1) && (!this.exitFlag)
					&& (!this.changePswFlag)) {
				loginWithPhone(savedUserName, savedPassword, false);
			}
		}
	}

	private void adjustLogoMargin() {
		RelativeLayout.LayoutParams layoutLayoutParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.valsavia_logo).getLayoutParams();
		// The top margin is 12.1% of the screen width, truncated, so a screen 1080 px wide gives
		// 130 px.
		layoutLayoutParams.topMargin = ((int) (BaseActivity.screenWidth * 0.121F));
		findViewById(R.id.valsavia_logo).setLayoutParams(layoutLayoutParams);
	}

	private void initListeners() {
		this.loginButton.setOnClickListener(new LoginButtonClickListener(this));
		this.forgetPasswordTextView
				.setOnClickListener(new ForgetPasswordClickListener(this));

		phoneEdit
				.addTextChangedListener(new LoginAccountTextWatcher(this));
		registerTextView.setOnClickListener(this);
		loginTextView.setOnClickListener(this);
		clearPhoneImage.setOnClickListener(this);

		hidePasswordCheck
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	/**
	 * The handler receives the raw account and password. Only the salted MD5 hex goes to the
	 * server, along with the channel from StringUtils.
	 */
	protected void loginWithPhone(String account, String password,
			boolean autoLogin) {
		LoginCredentialsResponseHandler handler = new LoginCredentialsResponseHandler(
				this, account, password);
		String pwd = Md5Utils
				.md5Hex("YOUR_PASSWORD_SALT" + password);
		ApiRequests.customerLogin(handler, account, pwd, StringUtils.getChannel(this));
	}

	protected void saveLoginState(LoginResult tmp) {
		User user = new User();
		user.iuserid = tmp.iuserid;
		user.tokenkey = tmp.tokenkey;
		user.sid = tmp.sid;
		user.sfactmobile = tmp.sfactmobile;
		user.sname = tmp.sname;
		user.usrtype = tmp.usrtype;
		user.scustomercode = tmp.scustomercode;
		UserSession.fromUser(user);

		// Unlike the BindPhoneActivity version, this also stores the phone as UserName, which
		// fillSavedAccount reads back, and the phone activation status.
		this.mApplication.getPrefs().put("UserName", tmp.smobile);
		this.mApplication.getPrefs().put("sfactmobile", tmp.sfactmobile);
		this.mApplication.getPrefs().put("sid", tmp.sid);
		this.mApplication.getPrefs().put("usertype", tmp.usrtype);
		this.mApplication.getPrefs().put("sname", tmp.sname);
		this.mApplication.getPrefs().put("userhead", tmp.head);
		this.mApplication.getPrefs().put("userRelogin", true);
		this.mApplication.getPrefs().put("iuserid", tmp.iuserid);
		this.mApplication.getPrefs().put("tokenkey", tmp.tokenkey);
		this.mApplication.getPrefs().put("isexit", false);
		this.mApplication.getPrefs().put("isPhoneActive", tmp.activestatus);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking; this is paired with the call in onPause.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	protected void onLoginSuccess(LoginResult result) {
		saveLoginState(result);
		// The user id is set on serverDBImpl before it is registered as the location callback.
		serverDBImpl.setUserId(result.iuserid);
		mApplication.setLocationCallback(serverDBImpl);
		restartNotifyService();
		sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
		// A login started from the user center asks HomeActivity to open that tab.
		if ((this.from != null) && ("usercenterLogin".equals(this.from))) {
			HomeActivity.pendingTab = "usercenter";
		}
		// A non-null activityClass is cleared and this screen only finishes. Otherwise the home
		// screen is opened before finishing.
		if (AppContext.activityClass != null) {
			AppContext.activityClass = null;
			finish();
		} else {
			ActivityLauncher.openHome((Context) this);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 56 returning RESULT_OK opens home and restarts the notification
		// service. Every other result is ignored here.
		if ((56 == requestCode) && (RESULT_OK == resultCode)) {
			ActivityLauncher.openHome((Context) this);
			restartNotifyService();
			finish();
		}
	}

	/**
	 * Stops NotifyService if it is found running and then starts it again, so the service is
	 * started again after login.
	 */
	final void restartNotifyService() {
		if (isServiceRunning("com.valsavia.utils.NotifyService")) {
			stopService(new Intent(this, NotifyService.class));
		}
		Intent onService = new Intent(this, NotifyService.class);
		startService(onService);
	}

	/**
	 * Scans at most 30 running services and compares class names exactly. A match beyond the first
	 * 30 reports false.
	 */
	private boolean isServiceRunning(String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);

		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString()
					.equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	@Override
	public void onClick(View v) {
		// A repeated click on the same view id is dropped before dispatch.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.imgv_delete_phone_login:
			phoneEdit.setText("");
			break;
		case R.id.loginTextView:
			qqLogin();
			break;
		case R.id.registerTextView:
			// The exit origin is passed on to registration, and this screen finishes.
			Intent intent = new Intent(this, RegisterActivity.class);
			if (exitFlag) {
				intent.putExtra("from", "exit");
			}
			startActivity(intent);
			finish();
			break;
		}
	}

	private void qqLogin() {
		// With a valid session it logs out first and then logs in with a different callback. A new
		// login is started in both branches, and both request the "all" scope.
		if (!AppContext.qqAuth.isSessionValid()) {
			LoginRefreshCallback listener = new LoginRefreshCallback(this);
			AppContext.qqAuth.login(this, "all", listener);
		} else {
			AppContext.qqAuth.logout(this);
			LoginRefreshCallbackAlt listener = new LoginRefreshCallbackAlt(this);
			AppContext.qqAuth.login(this, "all", listener);
		}
	}

	final void fetchQqUserInfo() {
		// Without a QQAuth instance or a valid session, it only shows a toast and makes no
		// request.
		if (AppContext.qqAuth == null || !AppContext.qqAuth.isSessionValid()) {
			showToast("当前版本不可用~", Toast.LENGTH_SHORT);
			return;
		}
		QqUserInfoListener listener = new QqUserInfoListener(this);
		UserInfo info = new UserInfo(this, AppContext.qqAuth.getQQToken());
		info.getUserInfo(listener);
	}

	class QqLoginUiListener implements IUiListener {

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			JSONObject json = (JSONObject) response;
			// openid is read only when present. On a JSONException the trace is printed and openId
			// keeps its earlier value. The same response then goes to onUserInfoParsed, which does
			// nothing in this class.
			if ((null != json) && (json.has("openid"))) {
				try {
					openId = json.getString("openid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			JSONObject userInfoJson = (JSONObject) response;
			onUserInfoParsed(userInfoJson);
		}

		@Override
		public void onError(UiError error) {
		}

		protected void onUserInfoParsed(JSONObject userInfoJson) {
		}

	}

	final void loginWithQq() {
		LoginResponseHandler handler = new LoginResponseHandler(this);
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("slogintype", "QQ");
			jsonObject.put("smobile", "");
			jsonObject.put("susername", userName);
			jsonObject.put("sloginid", openId);
			jsonObject.put("imageurl", imageUrl);
			jsonObject.put("channel", StringUtils.getChannel(LoginActivity.this));
			// The JSON is saved under qqinfo before the request is sent, and smobile is sent
			// empty. If any put throws, nothing is saved or sent.
			this.mApplication.getPrefs().put("qqinfo", jsonObject.toString());

			ApiRequests.customerLogin2(handler, jsonObject.toString(), "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
