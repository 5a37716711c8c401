/*
 * Runs the delayed XListView refresh: pageNo goes back to 0, and the first page is searched with
 * append false for the text in the keyword field at that moment.
 */
package com.valsavia.model.event.activity;

class SearchRefreshRunnable implements Runnable {
    final SearchListViewListener listener;

    SearchRefreshRunnable(SearchListViewListener listViewListener) {
        this.listener = listViewListener;
    }

    @Override
    public void run() {
        this.listener.activity.pageNo = 0;
        this.listener.activity.searchActivities(this.listener.activity.keywordInput.getText().toString(), this.listener.activity.pageNo, false);
    }
}
