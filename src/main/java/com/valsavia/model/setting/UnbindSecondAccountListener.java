/*
 * Confirm handler for the second account unbind. Unless debounced, it removes the account from
 * qqPlatform, clears qqAccountText and dismisses the dialog.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class UnbindSecondAccountListener implements DialogInterface.OnClickListener {
    final SettingAccountActivity activity;

    UnbindSecondAccountListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Keyed on BUTTON_POSITIVE, shared with the other confirm handlers here.
        if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
            activity.qqPlatform.removeAccount();
            // An empty label shows that no account is bound now.
            activity.qqAccountText.setText("");
            dialog.dismiss();
        }
    }
}
