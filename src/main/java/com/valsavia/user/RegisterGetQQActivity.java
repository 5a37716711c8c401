/*
 * Asks for a QQ number after registration and does one of two things with it, chosen by the
 * "action" extra. With action "1" it logs in again through customerLogin2 using the cached
 * "qqinfo" JSON with the number added, then stores the returned login. With any other action it
 * sends the number to the user profile through "addusrinfo". Skipping by the ignore button or by
 * back sends an empty number on the "1" path, and otherwise opens the profile-completion prompt.
 */
package com.valsavia.user;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.NotifyService;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterGetQQActivity extends BaseActivity implements View.OnClickListener {

	private CustomActionBar actionBar;

	private EditText qqEdit;
	private TextView ignoreText;
	private TextView doneText;
	/**
	 * Defaults to "0". If extras exist but hold no "action" key, getString gives null, and null is
	 * handled like any value other than "1".
	 */
	private String action = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_get_qq);

		readAction();
		findViews();
		setupViews();
	}

	private void readAction() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			action = bundle.getString("action");
		}
	}

	private void findViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar);
		qqEdit = (EditText) findViewById(R.id.edt_qq_register);
		ignoreText = (TextView) findViewById(R.id.tv_ignore_qq_register);
		doneText = (TextView) findViewById(R.id.tv_done_qq_register);
	}

	private void setupViews() {
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new RegisterGetQQClickListener(this));
		actionBar.setTitleName("注册");
		actionBar.setRightButton("", View.GONE, null);
		actionBar.setRightImgButton(0, View.GONE, null);

		ignoreText.setOnClickListener(this);
		doneText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id are dropped, so one tap cannot start two requests.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_ignore_qq_register: {
			if ("1".equals(action)) {
				bindQqToAccount("");
			} else {
				ActivityLauncher.openUserCheckInfoWindow(this);
			}
			// Ignore always closes this screen, whichever branch ran.
			finish();
			break;
		}
		case R.id.tv_done_qq_register: {
			// Only a fully empty field is refused. Spaces count as input and are sent.
			if ("".equals(qqEdit.getText().toString())) {
				showToast("请填写QQ号码", Toast.LENGTH_SHORT);
			} else {
				if ("1".equals(action)) {
					bindQqToAccount(qqEdit.getText().toString());
				} else {
					addUserInfo(qqEdit.getText().toString());
				}
			}
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// Does the same as the ignore button, but without the repeat-click check.
		if ("1".equals(action)) {
			bindQqToAccount("");
		} else {
			ActivityLauncher.openUserCheckInfoWindow(this);
		}
		super.onBackPressed();
	}

	private void bindQqToAccount(String qq) {
		RegisterGetQQLoginHandler handler = new RegisterGetQQLoginHandler(this);
		try {
			String cacheQqInfo = mApplication.getPrefs().getString("qqinfo", "");
			// If the cached "qqinfo" is missing, the empty default makes JSONObject throw
			// JSONException. The exception is caught and only printed, so no login request is
			// sent.
			JSONObject jObject = new JSONObject(cacheQqInfo);
			// Replaces any qqno already in the cached JSON. The empty string is sent when the user
			// skips.
			jObject.put("qqno", qq);
			ApiRequests.customerLogin2(handler, jObject.toString(), "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void onQqRegisterSuccess(LoginResult result) {
		saveQqLoginInfo(result);

		// 重新加载数据库
		serverDBImpl.reload(result.iuserid);
		mApplication.setServerDb(serverDBImpl);

		restartNotifyService();
		ActivityLauncher.openUserCheckInfoWindow(this);
		finish();
	}

	protected void saveQqLoginInfo(LoginResult result) {
		User currentUser = new User();
		currentUser.iuserid = result.iuserid;
		currentUser.tokenkey = result.tokenkey;
		currentUser.sid = result.sid;
		currentUser.sfactmobile = result.sfactmobile;
		currentUser.sname = result.sname;
		currentUser.usrtype = result.usrtype;
		currentUser.scustomercode = result.scustomercode;
		UserSession.fromUser(currentUser);

		// "UserName" holds smobile, while "sfactmobile" holds a separate field of the result.
		// isPhoneActive copies the server's activestatus instead of a fixed value.
		mApplication.getPrefs().put("UserName", result.smobile);
		mApplication.getPrefs().put("sfactmobile", result.sfactmobile);
		mApplication.getPrefs().put("sid", result.sid);
		mApplication.getPrefs().put("usertype", result.usrtype);
		mApplication.getPrefs().put("sname", result.sname);
		mApplication.getPrefs().put("userhead", result.head);
		mApplication.getPrefs().put("userRelogin", true);
		mApplication.getPrefs().put("iuserid", result.iuserid);
		mApplication.getPrefs().put("tokenkey", result.tokenkey);
		mApplication.getPrefs().put("isexit", false);
		mApplication.getPrefs().put("isPhoneActive", result.activestatus);
	}

	private void restartNotifyService() {
		// Any running instance is stopped before a new start, so the service begins again with the
		// newly stored login.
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

	// 将QQ号码提交到用户资料
	private void addUserInfo(String qq) {
		RegisterGetQQSaveHandler handler = new RegisterGetQQSaveHandler(this);
		// reqMap is inherited from BaseActivity. These entries set the app key, system id, current
		// user id, token and QQ number before the map is sent under the "addusrinfo" action.
		reqMap.put("appkey", "YOUR_APP_KEY");
		reqMap.put("system_id", AppContext.getSystemId());
		reqMap.put("iuserid", UserSession.getInstance(mApplication).getUserId());
		reqMap.put("tokenkey", UserSession.getInstance(mApplication).getTokenKey());
		reqMap.put("sqqno", qq);
		ApiRequests.sendMap(handler, "addusrinfo", reqMap);
	}
}
