/*
 * Back button handler for the profile screen; it finishes UserInfoActivity.
 */
package com.valsavia.user;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoBackListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
