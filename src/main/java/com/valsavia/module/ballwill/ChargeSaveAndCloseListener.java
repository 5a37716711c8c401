/*
 * Closes the charge editor on click; returnResult runs before finish so its result is in place
 * when the activity ends.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 控件监听器
 */
class ChargeSaveAndCloseListener implements View.OnClickListener {
    private final BallWillEditChargeActivity activity;

    ChargeSaveAndCloseListener(BallWillEditChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.returnResult();
        activity.finish();
    }
}
