/*
 * Closes BallWillMainActivity on click, with no checks.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 退出
 */
class MainCloseListener implements View.OnClickListener {
    private final BallWillMainActivity activity;

    MainCloseListener(BallWillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
