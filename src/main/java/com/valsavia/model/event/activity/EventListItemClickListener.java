/*
 * List row click handler that opens the detail of the tapped event through the application object.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.AdapterView;

class EventListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final EventListActivity activity;
    private final EventListActivity.DayTab listTab;

    EventListItemClickListener(EventListActivity eventlistactivity, EventListActivity.DayTab daytab)
    {
        activity = eventlistactivity;
        listTab = daytab;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The clicked position is two ahead of the adapter index, so position 2 opens event 0;
        // false is passed through unchanged.
        activity.mApplication.loadEventDetail(activity, listTab.adapter.getEvent(i - 2).ieventsid, false);
    }
}
