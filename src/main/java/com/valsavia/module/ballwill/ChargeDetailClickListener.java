/*
 * Opens the charge activity's create dialog on every click, with no repeat-click filtering.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 控件监听器
 */
class ChargeDetailClickListener implements View.OnClickListener {

    private final BallWillEditChargeActivity activity;

    ChargeDetailClickListener(BallWillEditChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCreateGroupDialog();
    }
}
