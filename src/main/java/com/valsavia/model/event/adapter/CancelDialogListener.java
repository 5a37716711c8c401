/*
 * Dismisses the dialog when its button is pressed, unless ClickDebouncer reports a repeat click
 * under key -2; a repeat press leaves the dialog open.
 */
package com.valsavia.model.event.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final EventActionHandler owner;

    CancelDialogListener(EventActionHandler owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(-2)) {
            dialog.dismiss();
        }
    }
}
