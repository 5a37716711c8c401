/*
 * Confirm-button handler that opens the bind-phone screen with an empty Bundle and then dismisses
 * the dialog.
 */
package com.valsavia.model.event.adapter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final EventActionHandler adapter;

    LoginDialogListener(EventActionHandler adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both steps are skipped when isRepeatClick(-1) returns true.
        if (!ClickDebouncer.isRepeatClick(-1)) {
            ActivityLauncher.openBindPhone(this.adapter.activity, new Bundle());
            dialog.dismiss();
        }
    }
}
