/*
 * Runs a phone-number login screen that logs in with an SMS verification code. The get-code button
 * asks the server to send a code, and a receiver registered in onCreate reads incoming SMS and
 * fills the code field. The login button sends the phone and code as an "elogin" request through a
 * callback. onLoginSuccess stores the returned user, restarts the notification service, opens the
 * main screen and closes this one. The receiver is unregistered in onDestroy.
 */
package com.valsavia.user;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.beans.User;
import com.valsavia.cache.UserHolder;
import com.valsavia.user.result.LoginResult;
import com.valsavia.user.result.VailCodeResult;
import com.valsavia.utils.ActivityNavigator;
import com.valsavia.utils.AppUtils;
import com.valsavia.utils.NotifyService;
import com.valsavia.utils.RequestHelper;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.List;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener{

	private EditText phoneInput, verifyCodeInput;
	private TextView getCodeButton;
	TextView loginButton;
	CodeCountDownTimer countDownTimer;
	VailCodeResult verifyCodeResult;
	private SmsCodeReceiver smsReceiver;
	/**
	 * Keeps the raw, untrimmed text from the most recent code request.
	 */
	private String phoneNumber;
	private CheckBox agreementCheckBox;
	private TextView agreementView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_new);
		initViews();
		setListeners();
		
		// Runs after initViews, so that setVerifyCode has an input field to write into when a
		// message arrives.
		registerSmsReceiver();
	}
	
	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.edt_phone_login);
		verifyCodeInput = (EditText) findViewById(R.id.edt_verify_code_login);
		
		getCodeButton = (TextView) findViewById(R.id.tv_get_code_login);
		loginButton = (TextView) findViewById(R.id.tv_login);
		agreementCheckBox = (CheckBox)findViewById(R.id.ck_agreement_login);
		agreementView = (TextView)findViewById(R.id.tv_agreement_login);
	}
	
	private void setListeners() {
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}
	
	// 注册短信广播，用于自动填入验证码
	private void  registerSmsReceiver(){
		// The null check stops a second registration; onDestroy resets the field so the next
		// registration can happen.
		if(smsReceiver == null){
			smsReceiver = new SmsCodeReceiver(LoginNewActivity.this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
			// The highest priority puts this receiver early in the ordered SMS broadcast.
			intentFilter.setPriority(Integer.MAX_VALUE);
			registerReceiver(smsReceiver, intentFilter);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_get_code_login:
			requestVerifyCode();

			break;
			
		case R.id.tv_login:
			// The phone is checked before the code, so if both are empty only the phone prompt
			// shows.
			if(phoneInput.getText().toString().trim().length() == 0){
				showToast("请输入手机号", Toast.LENGTH_SHORT);
			}else if(verifyCodeInput.getText().toString().trim().length() == 0){
				showToast("请输入验证码", Toast.LENGTH_SHORT);
			}else{
				loginWithCode(phoneInput.getText().toString().trim(), verifyCodeInput.getText().toString().trim());
			}
			break;
			
		case R.id.tv_agreement_login:
			openAgreement();
			break;

		default:
			break;
		}


	}
	
	private void openAgreement(){
		Intent intent = new Intent(this, ValsaviaWebViewActivity.class);
		intent.putExtra("title", "用户协议");
		intent.putExtra("content", "羽球生活用户许可协议");
		intent.putExtra("url", "http://www.portal.example/join/PrivacyProtocol.htm");
		startActivity(intent);
	}
	
	
	private void loginWithCode(String phone,String validtecode){
		LoginCallback callback = new LoginCallback(LoginNewActivity.this);
		// reqMap is inherited shared state, so it is cleared first to keep keys from earlier
		// requests out of this one.
		reqMap.clear();
		reqMap.put("smobile", phone);
		reqMap.put("svalidatecode", validtecode);
		reqMap.put("channel", AppUtils.getChannel(this));
		
		RequestHelper.request(callback,  "elogin",reqMap);
	}
	
	// 登录成功后保存用户信息并进入主页
	protected void onLoginSuccess(LoginResult result){
		
		// The user is saved before the broadcast, the service start and navigation, so each of
		// them sees the new user id and token.
		saveUserInfo(result);
		serverDBImpl.setUserId(result.iuserid);//用户id
		mApplication.setServerDB(serverDBImpl);
		sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
		startNotifyService();
		
		Bundle resultBundle = new Bundle();
		resultBundle.putString("action", "0");
		ActivityNavigator.startMainActivity(LoginNewActivity.this,resultBundle);
		// Finishing takes the login screen off the back stack, so pressing back from the main
		// screen does not return here.
		finish();	
	}
	protected void saveUserInfo(LoginResult quest_loginresult) {
		User oldUser = new User();
		//用户id
		oldUser.iuserid=quest_loginresult.iuserid;
		oldUser.tokenkey=quest_loginresult.tokenkey;
		oldUser.sid=quest_loginresult.sid;
		oldUser.sfactmobile=quest_loginresult.sfactmobile;
		//用户姓名
		oldUser.sname=quest_loginresult.sname;
		oldUser.usrtype=quest_loginresult.usrtype;
		oldUser.scustomercode=quest_loginresult.scustomercode;
		UserHolder.setUser(oldUser);
		// The config entry "UserName" holds smobile, while the separate "sfactmobile" entry holds
		// the other number.
		mApplication.getConfig().put("UserName", quest_loginresult.smobile);
		mApplication.getConfig().put("sfactmobile", quest_loginresult.sfactmobile);
		mApplication.getConfig().put("sid", quest_loginresult.sid);
		mApplication.getConfig().put("usertype", quest_loginresult.usrtype);
		//账号名称
		mApplication.getConfig().put("sname", quest_loginresult.sname);
		//头像
		mApplication.getConfig().put("userhead", quest_loginresult.head);
		mApplication.getConfig().put("userRelogin", true);
		mApplication.getConfig().put("iuserid", quest_loginresult.iuserid);
		mApplication.getConfig().put("tokenkey", quest_loginresult.tokenkey);
		mApplication.getConfig().put("isexit", false);
		mApplication.getConfig().put("isPhoneActive", quest_loginresult.activestatus);
		
	}
	private void startNotifyService() {
		// A running service is stopped and started again so that it restarts with the newly saved
		// user.
		if (isServiceRunning("com.valsavia.utils.NotifyService")){		
			stopService(new Intent(this, NotifyService.class));
		}
			startService(new Intent(this, NotifyService.class));
	}
	
	private boolean isServiceRunning(String namestr) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are checked; if the target is not among them the
		// result is false and the service is simply started.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			// The match is on the fully qualified class name as a literal string, so renaming or
			// moving NotifyService makes this return false.
			if (serviceList.get(i).service.getClassName().toString().equals(namestr)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	
	
	private void requestVerifyCode() {
		phoneNumber = phoneInput.getText().toString();
		// Only this emptiness check trims the text; the untrimmed value is what gets sent.
		if (phoneNumber.trim().length() <= 0) {
			showToast("请输入手机号", Toast.LENGTH_SHORT);
			return;
		}
		VerifyCodeCallback callback = new VerifyCodeCallback(this);
		RequestHelper.getValidateCode(callback, phoneNumber, "1");
	}
	
	/**
	 * Counts down 60 seconds in 1-second ticks and keeps the get-code button disabled until it
	 * finishes.
	 */
	class CodeCountDownTimer extends CountDownTimer{

		protected CodeCountDownTimer(){
			super(60000, 1000);
		}
		
		
		@Override
		public void onFinish() {
			getCodeButton.setText("重试");
			getCodeButton.setEnabled(true);
		}
		
		@Override
		public void onTick(long arg0) {
			getCodeButton.setEnabled(false);
			// The division truncates, so a tick at 45999 ms shows 45.
			getCodeButton.setText((arg0/1000) + "秒");
		}
		
	}
	
	/**
	 * Replaces whatever the user typed with the code taken from the SMS.
	 */
	public void setVerifyCode(String code){
		verifyCodeInput.setText(code);
	}
	
	@Override
	protected void onDestroy() {
		if(countDownTimer != null){
			// Cancelling stops tick callbacks from touching the button after the activity is gone.
			countDownTimer.cancel();
		}
		if(smsReceiver != null){
			// Unregistering stops the receiver, and the activity it holds, from living on after
			// destroy.
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		super.onDestroy();
	}
	
	class SmsCodeReceiver extends BroadcastReceiver{
		private LoginNewActivity activity;
		
		public SmsCodeReceiver(LoginNewActivity activity){
			this.activity = activity;
		}

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			Bundle bundle = arg1.getExtras();
			if(bundle != null){
				Object[] pdus = (Object[]) bundle.get("pdus");
				for(Object pdu:pdus){
					SmsMessage sms = SmsMessage.createFromPdu((byte[])pdu);
					String messageBody = sms.getMessageBody();
					
					// Each PDU is checked separately, so the prefix and the code must both arrive
					// in the same part.
					int index = messageBody.indexOf("您的羽球生活注册验证码是");
					// The length check makes sure six characters follow the prefix, so substring
					// cannot run past the end. For example, with the 12-character prefix at index
					// 0, the body must be at least 18 characters long.
					if(index >= 0 && messageBody.length() >= index+"您的羽球生活注册验证码是".length()+6){
						// 截取前缀之后的6位验证码
						int id = index+"您的羽球生活注册验证码是".length();
						// With the prefix at index 0, id is 12 and the code is characters 12 to
						// 17; the loop stops at the first match.
						String verifyCode = messageBody.substring(id, id+6);
						activity.setVerifyCode(verifyCode);
						break;
					}
				}
			}
		}
		
	}

}
