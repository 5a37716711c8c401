/*
 * Click handler that opens the event search screen unless ClickDebouncer reports a repeat click
 * for the same view id.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class EventListMenuClickListener implements android.view.View.OnClickListener {
    final EventListActivity activity;

    EventListMenuClickListener(EventListActivity eventlistactivity)
    {
        activity = eventlistactivity;
    }

    public void onClick(View view)
    {
        if(ClickDebouncer.isRepeatClick(view.getId()))
        {
            return;
        } else
        {
            ActivityLauncher.openEventSearch(activity);
            return;
        }
    }
}
