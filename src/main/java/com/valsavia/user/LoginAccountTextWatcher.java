/*
 * Watches the login phone field. After each edit it toggles the clear button, and it drops the
 * password when the account no longer matches the one saved in preferences.
 */
package com.valsavia.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginAccountTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginAccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 控制清除手机按钮的显示
        if (s.length() > 0) {
            activity.clearPhoneImage.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneImage.setVisibility(View.GONE);
        }

        // LoginCredentialsResponseHandler writes UserName after a successful login. If the stored
        // name is "abc" and the field now reads "ab", the password box is emptied, so a saved
        // password is not kept for another account.
        String userNameShared = activity.mApplication.getPreferences().getString("UserName", "");
        if (!activity.phoneEdit.getText().toString().equals(userNameShared)) {
            activity.passwordEdit.setText("");
        }
    }
}
