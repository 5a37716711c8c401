/*
 * Deferred first-page reload for the history list: resets the activity's page to 0, then calls
 * loadHistory(false).
 */
package com.valsavia.model.ballwill.friends;

class BallWillHistoryReloadRunnable implements Runnable {
    final BallWillHistoryRefreshListener listener;

    BallWillHistoryReloadRunnable(final BallWillHistoryRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.page = 0;
        listener.activity.loadHistory(false);
    }
}
