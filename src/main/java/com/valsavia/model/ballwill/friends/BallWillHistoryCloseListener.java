/*
 * Finishes BallWillHistoryAct whenever the attached view is clicked, with no repeat-click
 * filtering.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

class BallWillHistoryCloseListener implements View.OnClickListener {
    final BallWillHistoryAct activity;

    BallWillHistoryCloseListener(final BallWillHistoryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
