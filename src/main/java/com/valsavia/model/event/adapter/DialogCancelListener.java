/*
 * Dialog button handler whose only effect is dismissing the dialog.
 */
package com.valsavia.model.event.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final EventActionHandler adapter;

    DialogCancelListener(EventActionHandler adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When isRepeatClick(-2) returns true, dismissal is skipped and the dialog stays open.
        if (!ClickDebouncer.isRepeatClick(-2)) {
            dialog.dismiss();
        }
    }
}
