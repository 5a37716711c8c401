/*
 * When its dialog button is clicked, this opens the bind-phone screen with an empty Bundle and
 * dismisses the dialog. ClickDebouncer key -1 is checked first, as in ConfirmQuitListener.
 */
package com.valsavia.module.ballwill;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class ProceedDialogListener implements DialogInterface.OnClickListener {

    final BallWillDetailActivity activity;

    ProceedDialogListener(BallWillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (ClickDebouncer.isRepeatClick(-1)) {
            return;
        }
        ActivityLauncher.openBindPhone(activity,
                new Bundle());
        dialog.dismiss();
    }
}
