/*
 * Opens the ball-will search screen from the main activity; repeated taps on the same view id
 * within the debounce check are dropped.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 搜索
 */
class MainOpenClickListener implements View.OnClickListener {
    private final BallWillMainActivity activity;

    MainOpenClickListener(BallWillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        ActivityLauncher.openBallWillSearch((Context) activity);
    }
}
