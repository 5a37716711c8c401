/*
 * Deferred next-page load for the history list: when run, it calls loadHistory(true) on the
 * activity reached through the listener that posted it.
 */
package com.valsavia.model.ballwill.friends;

class BallWillHistoryMoreRunnable implements Runnable {
    final BallWillHistoryRefreshListener listener;

    BallWillHistoryMoreRunnable(final BallWillHistoryRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadHistory(true);
    }
}
