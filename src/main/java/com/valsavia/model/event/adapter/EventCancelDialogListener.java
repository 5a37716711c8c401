package com.valsavia.model.event.adapter;

import android.content.DialogInterface;

import com.valsavia.beans.EventBean;
import com.valsavia.www.server.click.ClickDebouncer;

class EventCancelDialogListener implements DialogInterface.OnClickListener {
    private final EventBean bean;
    final EventActionHandler owner;

    EventCancelDialogListener(EventActionHandler owner_, EventBean bean_) {
        owner = owner_;
        bean = bean_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Key -1 debounces this button. joinClub runs before the dialog closes; a repeat tap
        // does neither.
        if (!ClickDebouncer.isRepeatClick(-1)) {
            owner.joinClub(bean);
            dialog.dismiss();
        }
    }
}
