/*
 * Dialog button handler that opens the bind-phone screen with an empty Bundle and then dismisses
 * the dialog.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class EventDetailOpenListener implements android.content.DialogInterface.OnClickListener {
    final EventDetailActivity activity;

    EventDetailOpenListener(EventDetailActivity eventdetailactivity)
    {
        activity = eventdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Key -1 equals DialogInterface.BUTTON_POSITIVE. A flagged repeat returns before both the
        // launch and the dismiss.
        if(ClickDebouncer.isRepeatClick(-1))
        {
            return;
        } else
        {
            ActivityLauncher.openBindPhone(activity, new Bundle());
            dialoginterface.dismiss();
            return;
        }
    }
}
