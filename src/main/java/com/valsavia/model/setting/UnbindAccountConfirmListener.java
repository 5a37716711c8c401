/*
 * Confirm handler for the first account unbind. Unless the click is debounced, it removes the
 * account from weiboPlatform, empties weiboAccountText and dismisses the dialog.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class UnbindAccountConfirmListener implements DialogInterface.OnClickListener {
    final SettingAccountActivity activity;

    UnbindAccountConfirmListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Keyed on BUTTON_POSITIVE, not on the which argument.
        if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
            activity.weiboPlatform.removeAccount();
            // Clearing the label keeps the screen in step with the removed account.
            activity.weiboAccountText.setText("");
            dialog.dismiss();
        }
    }
}
