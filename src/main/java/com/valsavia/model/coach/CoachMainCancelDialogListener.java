/*
 * Dialog button handler that closes the dialog. It is guarded by ClickDebouncer with the fixed id
 * -2 instead of a view id, so a flagged repeat leaves the dialog open.
 */
package com.valsavia.model.coach;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class CoachMainCancelDialogListener implements DialogInterface.OnClickListener {

    final CoachMainActivity activity;

    CoachMainCancelDialogListener(CoachMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(-2)) {
            dialog.dismiss();
        }
    }
}
