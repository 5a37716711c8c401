/*
 * Ties the login button's enabled state to the user-agreement checkbox.
 */
package com.valsavia.user;

import android.widget.CompoundButton;

/**
 * 同意用户协议后才能登录
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoginNewActivity activity;

    AgreementCheckListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Follows the box both ways, so unchecking it disables login again.
        activity.loginButton.setEnabled(isChecked);
    }
}
