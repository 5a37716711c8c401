/*
 * Screen that links a phone number to the signed-in account. The user types a number and asks for
 * an SMS code through ApiRequests. An SMS receiver registered at creation watches incoming
 * messages and fills the code field when it finds the expected prefix. Submitting sends the number
 * and code together with the user id and token from UserSession in one request. The click
 * listeners and response handlers are each given this activity. The receiver and the 60-second
 * countdown timer are created during onCreate and released in onDestroy.
 */
package com.valsavia.user;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.LoginResult;
import com.valsavia.user.result.VailCodeResult;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.NotifyService;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneActivity extends BaseActivity {
	private CustomActionBar actionBar;

	EditText phoneEdit;
	private Button vailCodeButton;
	EditText vailCodeInput;
	VailCodeResult vailCodeResult;
	private String phone;
	Button loginButton;

	/**
	 * Created at most once by registerSmsReceiver and reset to null after unregistering in
	 * onDestroy, which is what keeps the null check there meaningful.
	 */
	private SmsReceiver smsReceiver;
	/**
	 * Its callbacks lock the code button and relabel it while the countdown runs.
	 */
	SmsCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone_layout);
		loadIntentExtras();
		// Views must be looked up first, because initListeners attaches listeners to them and sets
		// up the action bar.
		bindViews();
		registerSmsReceiver();
		initListeners();
	}

	private void loadIntentExtras() {
		getIntent().getExtras();
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar);
		phoneEdit = (EditText) findViewById(R.id.tel_edt);
		vailCodeButton = (Button) findViewById(R.id.vailCodeBtn);
		vailCodeInput = (EditText) findViewById(R.id.vailCodeInput);
		loginButton = (Button) findViewById(R.id.login_btn);
	}

	private void registerSmsReceiver() {
		if (smsReceiver == null) {
			smsReceiver = new SmsReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.provider.Telephony.SMS_RECEIVED");
			// Registered at the highest priority, so this receiver is ordered ahead of
			// lower-priority receivers for the SMS broadcast.
			filter.setPriority(Integer.MAX_VALUE);
			registerReceiver(smsReceiver, filter);
		}
	}

	private void initListeners() {
		initActionBar();
		// 60000 ms in total with a tick every 1000 ms, so the code button stays disabled for about
		// a minute once the timer runs.
		countDownTimer = new SmsCountDownTimer(60000, 1000);
		vailCodeButton.setOnClickListener(new BindPhoneClickListener(this));
		loginButton.setOnClickListener(new BindPhoneSubmitListener(this));
	}

	/**
	 * The handler is built with the submitted number. The user id and token key are read from
	 * UserSession, so a signed-in session is needed before this call.
	 */
	protected void bindPhone(String phone, String vailCode) {
		BindPhoneSubmitHandler handler = new BindPhoneSubmitHandler(this, phone);
		reqMap.put("appkey", "YOUR_APP_KEY");
		reqMap.put("system_id", AppContext.getSystemId());
		reqMap.put("appversion", "2.2.02");
		reqMap.put("iuserid", UserSession.getInstance(mApplication).getUserId());
		reqMap.put("tokenkey", UserSession.getInstance(mApplication).getTokenKey());
		reqMap.put("smobile", phone);
		reqMap.put("svalidatecode", vailCode);
		ApiRequests.sendMap(handler, "customermobilebind", reqMap);
	}

	/**
	 * The stored number is checked for emptiness only after trimming, but the untrimmed text is
	 * what gets sent. For example, "  " is rejected, while " 138 " is sent with its spaces; the
	 * request type passed is "2".
	 */
	protected void requestVailCode() {
		phone = phoneEdit.getText().toString();
		if (phone.trim().length() <= 0) {
			showToast("检查输入的手机号！", Toast.LENGTH_SHORT);
		} else {
			ApiRequests.customerGetScode(new BindPhoneCodeHandler(this), phone, "2");
		}
	}

	private void initActionBar() {
		actionBar.setTitleName("绑定手机");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BindPhoneCloseListener(this));
		actionBar.setRightButton("", View.GONE, null);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so the caller receives
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	private void fillVailCode(String vc) {
		vailCodeInput.setText(vc);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops later ticks from touching the button. Unregistering and nulling the
		// receiver releases the registration made in onCreate.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		if (null != smsReceiver) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	class SmsReceiver extends BroadcastReceiver {
		private BindPhoneActivity activity;

		public SmsReceiver(BindPhoneActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Each entry of the pdus extra is one raw SMS PDU, and a long message can arrive
				// split over several of them.
				Object[] objArray = (Object[]) bundle.get("pdus");
				for (Object obj : objArray) {
					byte[] pdu = (byte[]) obj;
					SmsMessage smsMsg = SmsMessage.createFromPdu(pdu);
					String msg = smsMsg.getMessageBody();

					String ncRegEx = "您的羽球生活注册验证码是";
					int iEnd = msg.indexOf(ncRegEx);
					// The bounds check makes the substring safe. For example, a prefix of length
					// 12 found at index 3 needs msg.length() >= 21, and characters 15 to 20 become
					// the code. The first matching part fills the field and ends the loop.
					if (iEnd >= 0 && msg.length() >= iEnd + ncRegEx.length() + 6) {
						// the 6 characters following the prefix are the verification code
						String vc = msg.substring(iEnd + ncRegEx.length(), iEnd + ncRegEx.length() + 6);
						activity.fillVailCode(vc);
						break;
					}
				}
			}
		}
	}

	class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the countdown ends, the button gets the green background back and becomes
		 * clickable, so a new code can be requested.
		 */
		@Override
		public void onFinish() {
			vailCodeButton.setBackgroundResource(R.drawable.btn_green_select);
			vailCodeButton.setText("重新验证");
			vailCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long time) {
			vailCodeButton.setBackgroundResource(R.drawable.gray_rect_coner_bg);
			vailCodeButton.setClickable(false);
			// Shows whole seconds left, truncated, so 42500 ms appears as 42.
			vailCodeButton.setText(time / 1000 + "秒");
		}
	}

	/**
	 * Copies the login result into a User for UserSession and mirrors the fields into preferences.
	 * isexit is reset to false and userRelogin is set to true. Unlike the LoginActivity version,
	 * it writes neither UserName nor isPhoneActive.
	 */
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
		mApplication.getPrefs().put("sfactmobile", tmp.sfactmobile);
		mApplication.getPrefs().put("sid", tmp.sid);
		mApplication.getPrefs().put("usertype", tmp.usrtype);
		mApplication.getPrefs().put("sname", tmp.sname);
		mApplication.getPrefs().put("userhead", tmp.head);
		mApplication.getPrefs().put("userRelogin", true);
		mApplication.getPrefs().put("iuserid", tmp.iuserid);
		mApplication.getPrefs().put("tokenkey", tmp.tokenkey);
		mApplication.getPrefs().put("isexit", false);

	}

	/**
	 * Stops NotifyService if it is found running and then starts it again, so a running instance
	 * is replaced by a new start.
	 */
	final void restartNotifyService() {
		if (isServiceRunning("com.valsavia.utils.NotifyService")) {
			stopService(new Intent(this, NotifyService.class));
		}
		Intent onService = new Intent(this, NotifyService.class);
		startService(onService);
	}

	/**
	 * Looks at no more than 30 running services and compares class names exactly. A match beyond
	 * those 30 is reported as false.
	 */
	private boolean isServiceRunning(String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

}
