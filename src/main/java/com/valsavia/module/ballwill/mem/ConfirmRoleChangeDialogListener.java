/*
 * Positive button of the confirmation dialog. Unless ClickDebouncer flags a repeat click, it calls
 * removeMember with the role given at construction and closes the dialog.
 */
package com.valsavia.module.ballwill.mem;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class ConfirmRoleChangeDialogListener implements DialogInterface.OnClickListener {
    final BallWillCardActivity activity;

    private final String role;

    ConfirmRoleChangeDialogListener(BallWillCardActivity activity, String role) {
        this.activity = activity;
        this.role = role;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The debounce key is the fixed BUTTON_POSITIVE constant, not a view id.
        if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
            activity.removeMember(role);
            dialog.dismiss();
        }
    }
}
