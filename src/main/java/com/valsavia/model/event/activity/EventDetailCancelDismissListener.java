/*
 * Dialog button handler that dismisses the dialog unless ClickDebouncer flags a repeat.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class EventDetailCancelDismissListener implements android.content.DialogInterface.OnClickListener {
    final EventDetailActivity activity;

    EventDetailCancelDismissListener(EventDetailActivity eventdetailactivity)
    {
        activity = eventdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Uses the fixed key -2, the value of DialogInterface.BUTTON_NEGATIVE, not the pressed
        // index, so it shares its key with EventDetailDismissListener.
        if(ClickDebouncer.isRepeatClick(-2))
            return;
        dialoginterface.dismiss();
    }
}
