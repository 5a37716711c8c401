/*
 * Dismisses the dialog it is attached to, unless ClickDebouncer reports key -2 as a repeat click;
 * DismissDialogListener checks the same key.
 */
package com.valsavia.module.ballwill;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class CancelQuitListener implements DialogInterface.OnClickListener {
    final BallWillDetailActivity activity;
    CancelQuitListener(BallWillDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickDebouncer.isRepeatClick(-2)) {
            return;
        }
        dialog.dismiss();
    }
}
