/*
 * Starts choosing members for the administrator role, ignoring repeat taps on the same view id.
 * The adapter's role filter is set to that label, then the activity enters select mode with code
 * "1".
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class AdminRoleClickListener implements View.OnClickListener {
    final BallMementsAct activity;

    AdminRoleClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onClick(View view) {
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            this.activity.expandAdapter.setRoleFilter("管理员", true);
            this.activity.enterSelectMode("1");
        }
    }
}
