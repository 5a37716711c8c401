/*
 * Handles a pull-to-refresh on the history list by resetting BallWillHistoryAct.page to 0 and
 * reloading with loadHistory(false) at once, not after the delay used by
 * BallWillHistoryRefreshListener.
 */
package com.valsavia.model.ballwill.friends;

import com.valsavia.widget.PulltorefreshListView;

class BallWillHistoryPullRefreshListener implements
        PulltorefreshListView.PulltorefreshListViewCallback {
    final BallWillHistoryAct activity;

    BallWillHistoryPullRefreshListener(final BallWillHistoryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadHistory(false);
    }
}
