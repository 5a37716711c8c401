/*
 * Password recovery screen. The user enters a phone number, requests an SMS code, and then submits
 * the code with a new password typed twice. Both buttons share one onClick, which drops repeated
 * clicks through ClickDebouncer before dispatching on the view id. submitReset checks the fields
 * in order and only then calls resetPassword. resetPassword salts and MD5-hashes the new password
 * and sends it with the phone and code. A 60-second countdown timer relabels the code button and
 * is cancelled in onDestroy.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.user.result.GetPasswordBean;
import com.valsavia.user.result.GetSmsKeyBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.Md5Utils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

public class GetBackPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private CustomActionBar actionBar;
	private EditText phoneEdit, smsKeyEdit;
	EditText newPasswordEdit, confirmPasswordEdit;
	private Button getKeyButton, submitButton;

	GetSmsKeyBean smsKeyBean;
	GetPasswordBean passwordBean;
	GetBackCountDownTimer countDownTimer;

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_getback);
		bindViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before super.onDestroy, so no later tick writes to the button of
		// a destroyed screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_get_back_password);
		phoneEdit = (EditText) findViewById(R.id.edt_phone_backpsw);
		smsKeyEdit = (EditText) findViewById(R.id.edt_sms_surekey);
		newPasswordEdit = (EditText) findViewById(R.id.edt_newpsw_newpsw);
		confirmPasswordEdit = (EditText) findViewById(R.id.edt_pardonnew_newpsw);
		getKeyButton = (Button) findViewById(R.id.tv_getkey_backpsw);
		submitButton = (Button) findViewById(R.id.btn_submit_backpsw);
	}

	private void initListeners() {
		actionBar.setTitleName("找回密码");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new GetBackPasswordCloseListener(this));
		actionBar.setRightButton("", View.GONE, null);

		// 60000 ms in total with 1000 ms ticks, so the code button is locked for about a minute
		// once the timer runs.
		countDownTimer = new GetBackCountDownTimer(60000, 1000);

		getKeyButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Repeated clicks on the same view id are ignored before any request is made.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}

		switch (v.getId()) {
		case R.id.tv_getkey_backpsw:
			if (phoneEdit.getText().toString() != null
					&& !phoneEdit.getText().toString().equals("")) {
				requestSmsKey();
			}else {
				Toast.makeText(GetBackPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_submit_backpsw:
			submitReset();
			break;
		default:
			break;
		}
	}

	private void submitReset() {
		// Checks run in order and stop at the first failure with a toast: phone, then code, then
		// new password length, then whether the two passwords match.
		if (phoneEdit.getText().toString().trim().length() <= 0) {
			this.showToast("请输入手机号~~", Toast.LENGTH_SHORT);
		} else if ("".equals(smsKeyEdit.getText().toString())) {
			this.showToast("请输入验证码", Toast.LENGTH_SHORT);
		} else {
			String password = newPasswordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString()
					.trim();
			if (password.length() <= 0) {
				this.showToast("请输入新密码~~", Toast.LENGTH_SHORT);
			} else if (password.length() <= 5) {
				this.showToast("密码长度至少6位~~", Toast.LENGTH_SHORT);
			} else if (!password.equals(confirmPassword)) {
				this.showToast("两次密码不一致~~", Toast.LENGTH_SHORT);
			} else if (password.length() > 0 && password.equals(confirmPassword)) {
				resetPassword();
			}
		}
	}

	private void requestSmsKey() {
		// The number is trimmed and kept in phone. The request type passed here is "0".
		phone = phoneEdit.getText().toString().trim();
		ApiRequests.customerGetScode(new GetSmsKeyResponseHandler(this), phone,
				"0");
	}

	private void resetPassword() {
		ChangePasswordResponseHandler handler = new ChangePasswordResponseHandler(
				this);
		// The salt is prefixed to the untrimmed new password and the result is MD5-hashed to hex.
		// Validation used the trimmed text, so any surrounding spaces still enter the hash. The
		// phone and code are sent exactly as typed.
		String news = "YOUR_PASSWORD_SALT" + newPasswordEdit.getText().toString();
		String pwd = Md5Utils.md5Hex(news);
		ApiRequests.customerGetPwd(handler, phoneEdit.getText().toString(),
				smsKeyEdit.getText().toString(), pwd);
	}

	class GetBackCountDownTimer extends CountDownTimer {

		public GetBackCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// At the end of the countdown the button becomes clickable again with new label text.
			getKeyButton.setText("重新验证");
			getKeyButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disables the button and shows the whole seconds left, so 31900 ms appears as 31.
			getKeyButton.setClickable(false);
			getKeyButton
					.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
