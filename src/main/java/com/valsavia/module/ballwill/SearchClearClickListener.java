/*
 * Clears the search keyword field on click; the text watcher on that field reacts to the change.
 */
package com.valsavia.module.ballwill;

import android.view.View;

/**
 * 删除键
 */
class SearchClearClickListener implements View.OnClickListener {
    private final BallWillSearchAct activity;

    SearchClearClickListener(BallWillSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keywordEdit.setText("");
    }
}
