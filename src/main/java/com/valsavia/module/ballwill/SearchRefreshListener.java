/*
 * Drives pull-to-refresh and load-more on the search results list. Each callback posts a task to
 * the list view after a 1000 ms delay, and the task reaches the activity through this listener's
 * package-visible field.
 */
package com.valsavia.module.ballwill;

import com.valsavia.widget.XListView.OnLoadListener;

/**
 * 搜索结果列表下拉刷新监听器
 */
class SearchRefreshListener implements OnLoadListener {
    final BallWillSearchAct activity;

    SearchRefreshListener(BallWillSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The refresh task runs one second later on the list view's thread.
        activity.listView.postDelayed(new SearchResetTask(this), 1000L);
    }

    @Override
    public void onLoadMore() {
        activity.listView.postDelayed(new SearchLoadMoreTask(this), 1000L);
    }
}
