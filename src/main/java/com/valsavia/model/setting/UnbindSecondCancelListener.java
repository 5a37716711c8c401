/*
 * Dialog cancel handler for the second account unbind. It dismisses the dialog unless
 * ClickDebouncer reports a repeat.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class UnbindSecondCancelListener implements DialogInterface.OnClickListener {
    final SettingAccountActivity activity;

    UnbindSecondCancelListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The key is the fixed BUTTON_NEGATIVE constant, not the which argument.
        if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
            dialog.dismiss();
        }
    }
}
