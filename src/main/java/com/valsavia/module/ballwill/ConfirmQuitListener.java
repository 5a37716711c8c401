/*
 * When its dialog button is clicked, this runs loadClubExtras on BallWillDetailActivity and then
 * dismisses the dialog. A repeat click that ClickDebouncer reports for key -1, the key
 * ProceedDialogListener also uses, does nothing.
 */
package com.valsavia.module.ballwill;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class ConfirmQuitListener implements DialogInterface.OnClickListener {

    final BallWillDetailActivity activity;

    ConfirmQuitListener(BallWillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickDebouncer.isRepeatClick(-1)) {
            return;
        }
        activity.loadClubExtras();
        dialog.dismiss();
    }
}
