/*
 * Confirm-button handler for the dialog built by CallOrganizerListener: it opens the system dialer
 * with the event's sorgmobile, reaching the activity through the outer listener's adapter.
 */
package com.valsavia.model.event.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valsavia.beans.EventBean;
import com.valsavia.www.server.click.ClickDebouncer;

class DialPhoneListener implements DialogInterface.OnClickListener {
    final CallOrganizerListener clickListener;
    private final EventBean event;

    DialPhoneListener(CallOrganizerListener callOrganizerListener, EventBean eventBean) {
        this.clickListener = callOrganizerListener;
        this.event = eventBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is the id passed to isRepeatClick for this button; dialing and dismissal happen only
        // when it returns false.
        if (!ClickDebouncer.isRepeatClick(-1)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            // For sorgmobile "12345" the data URI becomes tel:12345; the DIAL action shows the
            // number in the dialer without placing the call.
            intent.setData(Uri.parse(String.format("tel:%s", this.event.sorgmobile)));
            this.clickListener.adapter.activity.startActivity(intent);
            dialog.dismiss();
        }
    }
}
