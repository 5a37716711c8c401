/*
 * On click, opens the user check-info screen and finishes the current activity, so pressing back
 * does not return to it.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;

/**
 * 前往完善个人腾讯用户信息监听
 *
 */
class RegisterGetQQClickListener implements View.OnClickListener {

    final RegisterGetQQActivity activity;

    RegisterGetQQClickListener(RegisterGetQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openUserCheckInfoWindow(activity);
        activity.finish();
    }
}
