/*
 * Dialog button handler that calls the detail screen's sendRequest with the current event's club
 * id and event id.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class EventDetailConfirmListener implements android.content.DialogInterface.OnClickListener {
    final EventDetailActivity activity;

    EventDetailConfirmListener(EventDetailActivity eventdetailactivity)
    {
        activity = eventdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The debounce key is the pressed button index i; for example, -1 is the positive button.
        if(ClickDebouncer.isRepeatClick(i))
            return;
        activity.sendRequest(activity.eventDetail.iclubid, activity.eventDetail.ieventsid);
    }
}
