/*
 * Requests the page at the activity's current pageNo, with append set to true, for the keyword
 * field's text at the moment it runs.
 */
package com.valsavia.model.event.activity;

class SearchLoadMoreRunnable implements Runnable {
    final SearchListViewListener listener;

    SearchLoadMoreRunnable(SearchListViewListener listViewListener) {
        this.listener = listViewListener;
    }

    @Override
    public void run() {
        this.listener.activity.searchActivities(this.listener.activity.keywordInput.getText().toString(), this.listener.activity.pageNo, true);
    }
}
