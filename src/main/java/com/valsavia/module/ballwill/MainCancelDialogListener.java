/*
 * Handles the negative button of the main screen's message dialog: it closes the dialog unless the
 * tap counts as a repeat.
 */
package com.valsavia.module.ballwill;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 消息弹窗取消监听
 */
class MainCancelDialogListener implements DialogInterface.OnClickListener {
    private final BallWillMainActivity activity;

    MainCancelDialogListener(BallWillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The repeat check is keyed on the BUTTON_NEGATIVE constant rather than a view id, so
        // quick taps within the debounce window are treated as one.
        if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE) /* 双击防止 */) {
            return;
        }

        dialog.dismiss();
    }
}
