/*
 * Starts choosing members for the role labelled as member, ignoring repeat taps on the same view
 * id. The adapter's role filter takes that label, and the activity enters select mode with code
 * "-1".
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class MemberRoleClickListener implements View.OnClickListener {
    final BallMementsAct activity;

    MemberRoleClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onClick(View view) {
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            this.activity.expandAdapter.setRoleFilter("会员", true);
            this.activity.enterSelectMode("-1");
        }
    }
}
