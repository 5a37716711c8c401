/*
 * Confirm-button handler that calls one of two adapter actions for the event and then dismisses
 * the dialog.
 */
package com.valsavia.model.event.adapter;

import android.content.DialogInterface;

import com.valsavia.beans.EventBean;
import com.valsavia.www.server.click.ClickDebouncer;

class JoinDialogListener implements DialogInterface.OnClickListener {
    final EventActionHandler adapter;
    private final int actionType;
    private final EventBean event;

    JoinDialogListener(EventActionHandler adapter, int actionType, EventBean event) {
        this.adapter = adapter;
        this.actionType = actionType;
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is the id passed to isRepeatClick; when it returns true, no action runs and the
        // dialog stays open.
        if (!ClickDebouncer.isRepeatClick(-1)) {
            // actionType 1 calls deleteEvent with empty man and woman quantities; any other value
            // calls cancelEventByClub.
            if (this.actionType == 1) {
                this.adapter.deleteEvent(this.event, "", "");
            } else {
                this.adapter.cancelEventByClub(this.event);
            }
            dialog.dismiss();
        }
    }
}
