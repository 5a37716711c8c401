/*
 * Login button handler: after debouncing, it checks that phone and password are non-empty and
 * passes them to loginWithPhone.
 */
package com.valsavia.user;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            String phone = activity.phoneEdit.getText().toString();
            String code = activity.passwordEdit.getText().toString();
            // Phone is checked first, so with both empty only the phone message appears;
            // whitespace-only text counts as non-empty.
            if ("".equals(phone)) {
                activity.showToast("手机号不能为空", Toast.LENGTH_SHORT);
            } else if ("".equals(code)) {
                activity.showToast("密码不能为空", Toast.LENGTH_SHORT);
            } else {
                activity.loginWithPhone(phone, code, false);
            }
        }
    }
}
