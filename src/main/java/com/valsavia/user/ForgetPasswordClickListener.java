/*
 * Opens the get-back-password screen from the login screen, ignoring repeated taps on the same
 * view.
 */
package com.valsavia.user;

import android.content.Intent;
import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class ForgetPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // 跳转重新获取密码界面
            Intent intent = new Intent(activity, GetBackPasswordActivity.class);
            // The login activity is not finished, so going back returns to it.
            activity.startActivity(intent);
        }
    }
}
