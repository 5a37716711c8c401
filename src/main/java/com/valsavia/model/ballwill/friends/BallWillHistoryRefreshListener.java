/*
 * Answers XListView refresh and load-more gestures for BallWillHistoryAct by posting a reload
 * Runnable or a next-page Runnable on the list view, so the load itself starts about 1000
 * milliseconds later on the thread that handles that view's posts.
 */
package com.valsavia.model.ballwill.friends;

import com.valsavia.widget.XListView;

class BallWillHistoryRefreshListener implements XListView.OnLoadListener {
    final BallWillHistoryAct activity;

    BallWillHistoryRefreshListener(final BallWillHistoryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.postDelayed(new BallWillHistoryReloadRunnable(this),
                1000);
    }

    @Override
    public void onLoadMore() {
        activity.listView.postDelayed(new BallWillHistoryMoreRunnable(this),
                1000);
    }
}
