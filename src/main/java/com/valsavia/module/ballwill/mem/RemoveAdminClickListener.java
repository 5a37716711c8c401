/*
 * Starts choosing administrators to remove, ignoring repeat taps on the same view id. The
 * adapter's role filter takes the remove-administrator label, and the activity enters select mode
 * with code "0".
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class RemoveAdminClickListener implements View.OnClickListener {
    final BallMementsAct activity;

    RemoveAdminClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onClick(View view) {
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            this.activity.expandAdapter.setRoleFilter("移除管理员", true);
            this.activity.enterSelectMode("0");
        }
    }
}
