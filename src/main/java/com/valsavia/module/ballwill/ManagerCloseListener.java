/*
 * Closes BallWillManagerActivity on click.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 退出
 */
class ManagerCloseListener implements View.OnClickListener {
    private final BallWillManagerActivity activity;

    ManagerCloseListener(BallWillManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
