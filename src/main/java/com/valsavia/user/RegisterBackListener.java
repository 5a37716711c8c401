/*
 * On tap, returns to login through the activity and then finishes the register screen.
 */
package com.valsavia.user;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backToLogin();
        activity.finish();
    }
}
