/*
 * Wraps a call to the create activity's refresh method as a Runnable, so the refresh can be posted
 * to another thread or a handler.
 */
package com.valsavia.model.dynamic;

class DynamicCreateRefreshTask implements Runnable {
    final DynamicCreateActivity activity;

    DynamicCreateRefreshTask(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
