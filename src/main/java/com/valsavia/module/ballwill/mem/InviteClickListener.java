/*
 * Invite button, ignoring repeat taps on the same view id, that opens the home screen through
 * ActivityLauncher.openHome. It passes no bundle and reads no member or club state.
 */
package com.valsavia.module.ballwill.mem;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class InviteClickListener implements View.OnClickListener {
    final BallMementsAct activity;

    InviteClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onClick(View view) {
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            ActivityLauncher.openHome((Context) this.activity);
        }
    }
}
