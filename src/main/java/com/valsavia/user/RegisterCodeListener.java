/*
 * Asks RegisterActivity to request a verification code on every tap, with no repeat-tap filtering
 * here.
 */
package com.valsavia.user;

import android.view.View;

class RegisterCodeListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerifyCode();
    }
}
