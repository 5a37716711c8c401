/*
 * Switches the login password box between visible and masked text as its toggle is checked or
 * unchecked.
 */
package com.valsavia.user;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 切换密码明文/密文显示
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    PasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches move the cursor to the end after changing the input type, so further
        // typing continues after the last character.
        if (isChecked) {
            // 明文显示
            activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());//光标改变到末尾
        } else {
            activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        }
    }
}
