/*
 * Negative button handler that only closes the dialog. It does so only when ClickDebouncer, keyed
 * on BUTTON_NEGATIVE, does not flag the click as a repeat.
 */
package com.valsavia.module.ballwill.mem;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final BallWillCardActivity activity;

    DialogCancelClickListener(BallWillCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
            dialog.dismiss();
        }
    }
}
