/*
 * Dialog cancel handler for SettingMainActivity that dismisses the dialog unless ClickDebouncer
 * reports the click as a repeat.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {
    final SettingMainActivity activity;

    ClearCacheCancelListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The debounce key is the fixed BUTTON_NEGATIVE constant, not the which argument or a view
        // id.
        if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
            dialog.dismiss();
        }
    }
}
