/*
 * Ends the main list's pull-to-refresh state when run, for posting to the list view.
 */
package com.valsavia.module.ballwill;

/**
 * 执行刷新
 */
class MainRefreshRunnable implements Runnable {
    private final BallWillMainActivity activity;

    MainRefreshRunnable(BallWillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }
}
