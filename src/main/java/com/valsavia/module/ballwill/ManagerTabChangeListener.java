/*
 * Passes each checked-id change in a RadioGroup straight to the manager activity's switchTab.
 */
package com.valsavia.module.ballwill;

import android.widget.RadioGroup;

/**
 * 修改RadioButton
 */
class ManagerTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final BallWillManagerActivity activity;

    ManagerTabChangeListener(BallWillManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.switchTab(checkedId);
    }
}
