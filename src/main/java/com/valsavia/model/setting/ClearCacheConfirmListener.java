/*
 * Dialog confirm handler that, unless ClickDebouncer flags a repeat, clears the cache through
 * CacheHelper with the settings activity as context, shows a short success toast and dismisses the
 * dialog.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final SettingMainActivity activity;

    ClearCacheConfirmListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Keyed on the BUTTON_POSITIVE constant, the same key the unbind confirm handlers pass.
        if (!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
            CacheHelper.clearCache(activity);
            Toast.makeText(activity, "清除缓存成功", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
