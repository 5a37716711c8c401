/*
 * Opens the detail activity's quit dialog with showQuitDialog on click, with no repeat-click
 * check.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * ballwill控件监听器
 */
class RefreshClickListener implements View.OnClickListener {
    private final BallWillDetailActivity activity;

    RefreshClickListener(BallWillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuitDialog();
    }
}
