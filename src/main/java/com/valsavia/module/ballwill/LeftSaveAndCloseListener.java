/*
 * Saves the left screen's result and then closes it; saveResult comes first so its work is done
 * before finish.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 控件监听器
 */
class LeftSaveAndCloseListener implements View.OnClickListener {
    private final BallWillLeftActivity activity;

    LeftSaveAndCloseListener(BallWillLeftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.saveResult();

        activity.finish();
    }
}
