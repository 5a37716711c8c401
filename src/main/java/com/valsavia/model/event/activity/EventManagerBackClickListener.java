/*
 * Click handler that finishes the event manager activity when its back control is tapped.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventManagerBackClickListener implements android.view.View.OnClickListener {
    final EventManagerActivity activity;

    EventManagerBackClickListener(EventManagerActivity eventmanageractivity)
    {
        activity = eventmanageractivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
