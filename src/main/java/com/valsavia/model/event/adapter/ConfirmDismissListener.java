/*
 * Closes the dialog on a button press unless ClickDebouncer treats the press as a repeat under key
 * -2, in which case the dialog stays open.
 */
package com.valsavia.model.event.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final CallOrganizerListener owner;

    ConfirmDismissListener(CallOrganizerListener owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(-2)) {
            dialog.dismiss();
        }
    }
}
