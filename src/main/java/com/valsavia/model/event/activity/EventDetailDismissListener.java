/*
 * Dialog button handler that dismisses the dialog when ClickDebouncer does not flag a repeat.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class EventDetailDismissListener implements android.content.DialogInterface.OnClickListener {
    final EventDetailActivity activity;

    EventDetailDismissListener(EventDetailActivity eventdetailactivity)
    {
        activity = eventdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Key -2 equals BUTTON_NEGATIVE and is the same key used by
        // EventDetailCancelDismissListener.
        if(ClickDebouncer.isRepeatClick(-2))
            return;
        dialoginterface.dismiss();
    }
}
