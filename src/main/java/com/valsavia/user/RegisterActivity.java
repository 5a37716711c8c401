/*
 * Registers a new account by phone number, verification code, password and optional invite code. A
 * high-priority SMS receiver can fill in the received code, and a 60-second countdown locks the
 * code button in between. On a successful register call the new credentials go into UserSession
 * and preferences. The server database is reloaded for the new user id, lists are told to refresh
 * by broadcast, and the notify service is restarted before home opens. Going back opens the login
 * screen, keeping the "exit" origin marker if this screen was started with it.
 */
package com.valsavia.user;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.LoginResult;
import com.valsavia.user.result.VailCodeResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.Md5Utils;
import com.valsavia.utils.NotifyService;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.List;

public class RegisterActivity extends BaseActivity {

	private CustomActionBar actionBar;
	EditText passwordEdit, phoneEdit, vailCodeEdit;
	private Button registerBtn;
	private Button vailCodeBtn;
	private RegisterSmsReceiver smsReceiver;
	VailCodeResult vailCodeResult;

	CodeCountDownTimer countDownTimer;
	// 手机号
	private String phone;

	/**
	 * True only when the starting intent carried from="exit". It is passed on to LoginActivity in
	 * backToLogin.
	 */
	private boolean fromExit = false;
	private EditText inviteCodeEdit;
	private CheckBox hidePasswordCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);

		checkExitFrom();

		registerSmsReceiver();
		findViews();

		setupViews();
	}

	private void checkExitFrom() {
		String from = getIntent().getStringExtra("from");
		if (from != null && "exit".equals(from)) {
			fromExit = true;
		}
	}

	private void registerSmsReceiver() {
		if (smsReceiver == null) {
			smsReceiver = new RegisterSmsReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.provider.Telephony.SMS_RECEIVED");
			// The top priority places this receiver first among receivers of the ordered SMS
			// broadcast. The null guard keeps it from being registered twice, and onDestroy
			// unregisters it.
			filter.setPriority(Integer.MAX_VALUE);
			this.registerReceiver(smsReceiver, filter);
		}
	}

	private void findViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar);
		passwordEdit = (EditText) findViewById(R.id.passwordEdt);
		phoneEdit = (EditText) findViewById(R.id.phone_edt);
		vailCodeEdit = (EditText) findViewById(R.id.vailCodeInput);
		vailCodeBtn = (Button) findViewById(R.id.vailCodeBtn);
		registerBtn = (Button) findViewById(R.id.regster_btn);
		inviteCodeEdit = (EditText) findViewById(R.id.edt_invite_code);
		hidePasswordCheck = (CheckBox) findViewById(R.id.cb_register_hide_password);
	}

	private void setupViews() {
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new RegisterBackListener(this));
		actionBar.setTitleName("注册");
		actionBar.setRightButton("", View.GONE, null);
		actionBar.setRightImgButton(0, View.GONE, null);
		// 秒表
		countDownTimer = new CodeCountDownTimer(60000, 1000);

		vailCodeBtn.setOnClickListener(new RegisterCodeListener(this));
		registerBtn.setOnClickListener(new RegisterSubmitListener(this));
		hidePasswordCheck.setOnCheckedChangeListener(new RegisterPasswordToggleListener(this));
	}

	protected void submitRegister(String password, String phone) {
		RegisterLoginHandler handler = new RegisterLoginHandler(this, phone, password);
		// Only the MD5 hex of a fixed prefix plus the password goes to the server. The handler
		// keeps the raw password and phone for its own use.
		String filterPassword = Md5Utils.md5Hex("YOUR_PASSWORD_SALT" + password);
		ApiRequests.customerRegister(handler, filterPassword, phone, inviteCodeEdit.getText().toString(), vailCodeEdit.getText().toString(), StringUtils.getClientInfo(this));
	}

	protected void onRegisterSuccess(LoginResult result, String phone) {
		// The session must be saved first so that the reload, the refresh broadcast and the
		// restarted service all see the new user id and token.
		saveLoginInfo(result, phone);
		// 重新加载数据库
		serverDBImpl.reload(result.iuserid);
		mApplication.setServerDb(serverDBImpl);
		// 重新加载完毕 刷新界面
		sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
		restartNotifyService();
		ActivityLauncher.openHome(this);
		finish();
	}

	private void restartNotifyService() {
		// Any running instance is stopped before a new start, so the service begins again after
		// the new login is stored.
		if (isServiceRunning("com.valsavia.utils.NotifyService")) {
			stopService(new Intent(this, NotifyService.class));
		}
		Intent intent = new Intent(this, NotifyService.class);
		startService(intent);
	}

	/**
	 * 判断某个服务是否正在运行的方法
	 * 
	 * @param className 某个服务类的完整名字
	 * @return true代表正在运行，false代表服务没有正在运行
	 */
	private boolean isServiceRunning(String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are checked, so a service further down the list reads
		// as not running.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	protected void saveLoginInfo(LoginResult result, String phone) {
		User currentUser = new User();
		currentUser.iuserid = result.iuserid;
		currentUser.tokenkey = result.tokenkey;
		currentUser.sfactmobile = phone;
		// The login is stored twice, in the in-memory UserSession and in app preferences. isexit
		// false and userRelogin true record a logged-in state, and the phone is marked active with
		// "1".
		UserSession.fromUser(currentUser);

		mApplication.getPrefs().put("sfactmobile", phone);
		mApplication.getPrefs().put("userRelogin", true);
		mApplication.getPrefs().put("iuserid", result.iuserid);
		mApplication.getPrefs().put("tokenkey", result.tokenkey);
		mApplication.getPrefs().put("isexit", false);
		mApplication.getPrefs().put("isPhoneActive", "1");
	}

	protected void requestVerifyCode() {
		phone = phoneEdit.getText().toString();
		// An empty or all-space number is refused with a toast. A number with text is sent as
		// typed, untrimmed.
		if (phone.trim().length() <= 0) {
			showToast("检查输入的手机号！", Toast.LENGTH_SHORT);
		} else {
			RegisterVerifyCodeHandler handler = new RegisterVerifyCodeHandler(this);
			ApiRequests.customerGetScode(handler, phone, "1");
		}
	}

	// 验证码倒计时
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			vailCodeBtn.setText("重新验证");
			vailCodeBtn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The button stays disabled while ticks run. For example, 59400 ms left shows "59秒"
			// because integer division drops the remainder.
			vailCodeBtn.setEnabled(false);
			vailCodeBtn.setText(millisUntilFinished / 1000 + "秒");
		}

	}

	/**
	 * Overwrites whatever is in the code field.
	 */
	public void fillVailCode(String smsCode) {
		vailCodeEdit.setText(smsCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks that would change the button after the screen is gone. The
		// receiver is unregistered and set to null so it leaks nothing and the guard in
		// registerSmsReceiver stays correct.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (smsReceiver != null) {
			this.unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	@Override
	public void onBackPressed() {
		backToLogin();
		super.onBackPressed();
	}

	protected void backToLogin() {
		// LoginActivity starts before super.onBackPressed finishes this screen.
		Intent intent = new Intent(this, LoginActivity.class);
		if (fromExit) {
			intent.putExtra("from", "exit");
		}
		startActivity(intent);
	}
}
