/*
 * View click handler that starts the activity's share action, skipping the call when
 * ClickDebouncer reports a repeat for the same view id.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class EventDetailClickListener implements android.view.View.OnClickListener {
    final EventDetailActivity activity;

    EventDetailClickListener(EventDetailActivity eventdetailactivity)
    {
        activity = eventdetailactivity;
    }

    public void onClick(View view)
    {
        if(ClickDebouncer.isRepeatClick(view.getId()))
            return;
        activity.share();
    }
}
