/*
 * Back button handler that finishes UserCooperationActivity, returning to whichever screen
 * launched it.
 */
package com.valsavia.user;

import android.view.View;

class UserCooperationBackListener implements View.OnClickListener {

    final UserCooperationActivity activity;

    UserCooperationBackListener(UserCooperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
