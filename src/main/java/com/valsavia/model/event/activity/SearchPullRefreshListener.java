/*
 * On pull-to-refresh, starts again from the first page for the current keyword field text, with
 * append false.
 */
package com.valsavia.model.event.activity;

import com.valsavia.widget.PulltorefreshListView;

class SearchPullRefreshListener implements PulltorefreshListView.PulltorefreshListViewCallback {
    final EventSearchAct activity;

    SearchPullRefreshListener(EventSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // pageNo is reset first because it is passed as the page argument.
        this.activity.pageNo = 0;
        this.activity.searchActivities(this.activity.keywordInput.getText().toString(), this.activity.pageNo, false);
    }
}
