/*
 * Click handler that finishes the NotificationSettingActivity it was built with, whatever view was
 * clicked.
 */
package com.valsavia.model.setting;

import android.view.View;

class NotificationSettingFinishListener implements View.OnClickListener {
    final NotificationSettingActivity activity;

    NotificationSettingFinishListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
