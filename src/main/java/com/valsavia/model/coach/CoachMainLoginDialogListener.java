/*
 * Dialog button handler that opens the bind-phone screen with an empty Bundle and then dismisses
 * the dialog. Clicks that ClickDebouncer flags as repeats for the fixed id -1 are ignored.
 */
package com.valsavia.model.coach;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class CoachMainLoginDialogListener implements DialogInterface.OnClickListener {

    final CoachMainActivity activity;

    CoachMainLoginDialogListener(CoachMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(-1)) {
            Bundle mBundle = new Bundle();
            ActivityLauncher.openBindPhone(activity, mBundle);
            dialog.dismiss();
        }
    }
}
