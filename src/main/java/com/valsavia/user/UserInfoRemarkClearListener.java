/*
 * Cancel action for the remark screen. It hands back an empty string with RESULT_CANCELED, then
 * finishes the activity.
 */
package com.valsavia.user;

import android.app.Activity;
import android.view.View;

class UserInfoRemarkClearListener implements View.OnClickListener {

    final UserInfoRemarkActivity activity;

    UserInfoRemarkClearListener(UserInfoRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult("", Activity.RESULT_CANCELED);
        activity.finish();
    }
}
