/*
 * Closes the search activity on click, with no other work.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 退出
 */
class SearchCloseListener implements View.OnClickListener {
    private final BallWillSearchAct activity;

    SearchCloseListener(BallWillSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
