/*
 * Click handler that opens ChangePasswordActivity from SettingAccountActivity, skipping clicks
 * that ClickDebouncer treats as repeats.
 */
package com.valsavia.model.setting;

import android.content.Intent;
import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class OpenChangePasswordListener implements View.OnClickListener {
    final SettingAccountActivity activity;

    OpenChangePasswordListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With the view id as the key, a tap the debouncer marks as a repeat of this view starts
        // no activity.
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            Intent intent = new Intent(activity, ChangePasswordActivity.class);
            activity.startActivity(intent);
        }
    }
}
