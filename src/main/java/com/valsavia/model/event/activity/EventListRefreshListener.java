/*
 * Pull-to-refresh callbacks for one day tab. Each one writes the tab's pageNo and then calls
 * loadEvents on the list activity for that same tab.
 */
package com.valsavia.model.event.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EventListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final EventListActivity activity;
    private final EventListActivity.DayTab listTab;

    EventListRefreshListener(EventListActivity eventlistactivity, EventListActivity.DayTab daytab)
    {
        activity = eventlistactivity;
        listTab = daytab;
    }

    /**
     * Restarts this tab from page 0 and passes false. onPullUpToRefresh below advances by one page and passes
     * true.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        listTab.pageNo = 0;
        activity.loadEvents(listTab, false);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // pageNo is advanced before the load is started, so a tab on page 0 asks for page 1.
        listTab.pageNo = listTab.pageNo + 1;
        activity.loadEvents(listTab, true);
    }
}
