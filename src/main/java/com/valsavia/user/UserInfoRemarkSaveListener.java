/*
 * Save action for the remark screen. The current remark text goes to finishWithResult with
 * RESULT_OK, and then the activity finishes.
 */
package com.valsavia.user;

import android.app.Activity;
import android.view.View;

class UserInfoRemarkSaveListener implements View.OnClickListener {

    final UserInfoRemarkActivity activity;

    UserInfoRemarkSaveListener(UserInfoRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(activity.remarkEdit.getText().toString(), Activity.RESULT_OK);
        activity.finish();
    }
}
