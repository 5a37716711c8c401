/*
 * Validates the register form on tap, ignoring repeated taps. A blank phone or password, a
 * password under six characters, or an empty verification code each stops with a toast. Only a
 * complete form reaches submitRegister.
 */
package com.valsavia.user;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class RegisterSubmitListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId()))
            return;
        String phoneNum = activity.phoneEdit.getText().toString();
        String password = activity.passwordEdit.getText().toString();

        // Lengths are checked after trimming, so "  abc  " counts as 3 characters and fails the
        // six-character rule. The untrimmed values are what get submitted.
        if (phoneNum.trim().length() <= 0 || password.trim().length() <= 0) {
            activity.showToast("注册信息不全~~", Toast.LENGTH_SHORT);
        } else if (password.trim().length() < 6) {
            activity.showToast("密码不能小于6位~~", Toast.LENGTH_SHORT);
        } else {
            if ("".equals(activity.vailCodeEdit.getText().toString())) {
                activity.showToast("请输入验证码~~",
                        Toast.LENGTH_SHORT);
            } else {
                activity.submitRegister(password, phoneNum);
            }

        }
    }
}
