/*
 * Starts choosing members for the finance administrator role, ignoring repeat taps on the same
 * view id. The adapter's role filter takes that label, then the activity enters select mode with
 * code "2".
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class FinanceRoleClickListener implements View.OnClickListener {
    final BallMementsAct activity;

    FinanceRoleClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onClick(View view) {
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            this.activity.expandAdapter.setRoleFilter("财务管理员", true);
            this.activity.enterSelectMode("2");
        }
    }
}
