/*
 * Checks the change-password form before ChangePasswordActivity sends it. After debouncing by view
 * id, the old password must be non-empty. The new password must have at least six characters and
 * equal the confirmation. Only then is submitPasswordChange called, and each failed check shows
 * its own toast.
 */
package com.valsavia.model.setting;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class PasswordSubmitListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    PasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            // An empty old password is rejected here. An empty new password is then caught by the
            // length check.
            if (activity.oldPasswordEdit.getText() != null && activity.oldPasswordEdit.getText().length() > 0 && activity.newPasswordEdit.getText() != null && activity.confirmPasswordEdit.getText() != null) {
                // Example: a five-character new password is rejected here even when the
                // confirmation matches. A six-character one passes on to the match check.
                if (activity.newPasswordEdit.getText().toString().length() < 6) {
                    Toast.makeText(activity, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                } else if (!activity.newPasswordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString())) {
                    Toast.makeText(activity, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    activity.submitPasswordChange();
                }
            } else {
                Toast.makeText(activity, "不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
