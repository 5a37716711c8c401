/*
 * Dismisses the dialog it is attached to, unless ClickDebouncer reports key -2 as a repeat click;
 * CancelQuitListener does the same with the same key.
 */
package com.valsavia.module.ballwill;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BallWillDetailActivity activity;
    DismissDialogListener(BallWillDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickDebouncer.isRepeatClick(-2))
        {
            return;
        }
        dialog.dismiss();
    }
}
