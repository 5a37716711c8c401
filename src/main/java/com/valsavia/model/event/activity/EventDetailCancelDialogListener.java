/*
 * Dialog button handler that cancels the dialog; unlike dismiss, cancel also fires the dialog's
 * OnCancelListener if one is set.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;

class EventDetailCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final EventDetailActivity activity;

    EventDetailCancelDialogListener(EventDetailActivity eventdetailactivity)
    {
        activity = eventdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
