/*
 * Confirms removal of one member from the dialog's positive button: the bean captured at
 * construction goes to the activity's removeMember, then the dialog closes.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;

import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.www.server.click.ClickDebouncer;

class DeleteMemberConfirmListener implements DialogInterface.OnClickListener {
    final EventMemberListActivity activity;
    private final EventJoinMemBean bean;

    DeleteMemberConfirmListener(EventMemberListActivity activity, EventJoinMemBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; a repeat tap neither removes the member nor
        // dismisses the dialog.
        if (!ClickDebouncer.isRepeatClick(-1)) {
            this.activity.removeMember(this.bean);
            dialog.dismiss();
        }
    }
}
