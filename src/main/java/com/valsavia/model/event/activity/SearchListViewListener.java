/*
 * Turns XListView refresh and load-more gestures into delayed searches by posting a runnable on
 * the activity's listView after 1000 ms.
 */
package com.valsavia.model.event.activity;

import com.valsavia.widget.XListView;

class SearchListViewListener implements XListView.OnLoadListener {
    final EventSearchAct activity;

    SearchListViewListener(EventSearchAct activity) {
        this.activity = activity;
    }

    @Override // com.valsavia.widget.XListView.OnLoadListener
    public void onRefresh() {
        // The runnables hold this listener and reach the activity through it, so they read the
        // keyword field only when they run.
        this.activity.listView.postDelayed(new SearchRefreshRunnable(this), 1000);
    }

    @Override // com.valsavia.widget.XListView.OnLoadListener
    public void onLoadMore() {
        this.activity.listView.postDelayed(new SearchLoadMoreRunnable(this), 1000);
    }
}
