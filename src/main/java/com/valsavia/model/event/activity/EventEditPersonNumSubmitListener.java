/*
 * Click handler that asks the person-count screen to submit the join, ignoring the click when
 * ClickDebouncer reports a repeat for the same view id.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class EventEditPersonNumSubmitListener implements android.view.View.OnClickListener {
    final EventEditPersonNumActivity activity;

    EventEditPersonNumSubmitListener(EventEditPersonNumActivity eventeditpersonnumactivity)
    {
        activity = eventeditpersonnumactivity;
    }

    public void onClick(View view)
    {
        if(ClickDebouncer.isRepeatClick(view.getId()))
            return;
        activity.submitJoin();
    }
}
