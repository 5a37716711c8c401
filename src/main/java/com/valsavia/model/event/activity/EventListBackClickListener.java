/*
 * Click handler that finishes the event list activity when its back control is tapped.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventListBackClickListener implements android.view.View.OnClickListener {
    final EventListActivity activity;

    EventListBackClickListener(EventListActivity eventlistactivity)
    {
        activity = eventlistactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
