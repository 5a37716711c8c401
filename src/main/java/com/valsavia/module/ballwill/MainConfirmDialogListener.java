/*
 * Handles the positive button of the main screen's phone-binding dialog. It opens the bind-phone
 * screen and then closes the dialog, ignoring repeat taps.
 */
package com.valsavia.module.ballwill;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 确认监听器
 */
class MainConfirmDialogListener implements DialogInterface.OnClickListener {
    private final BallWillMainActivity activity;

    MainConfirmDialogListener(BallWillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Keyed on BUTTON_POSITIVE, so a double tap cannot open the bind-phone screen twice.
        if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE) /* 双击防止 */) {
            return;
        }

        // An empty Bundle is passed, so no extras reach the bind-phone screen.
        ActivityLauncher.openBindPhone(activity, new Bundle());

        dialog.dismiss();
    }
}
