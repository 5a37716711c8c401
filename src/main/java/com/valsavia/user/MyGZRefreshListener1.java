/*
 * Handles a pull-to-refresh on the first MyGZ list. It stamps the loading header with the current
 * abbreviated date and time, and asks the activity to reload data set 1.
 */
package com.valsavia.user;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyGZRefreshListener1 implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyGZActivity activity;

    MyGZRefreshListener1(MyGZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(
                activity.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Only a pull from the start triggers a load; a pull from the end updates the label and
        // stops there.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            // 请求网络数据
            activity.loadData(1);
        }
    }
}
