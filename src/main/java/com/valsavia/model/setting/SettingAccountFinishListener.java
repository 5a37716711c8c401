/*
 * Click handler that finishes the SettingAccountActivity passed to it, with no debounce check.
 */
package com.valsavia.model.setting;

import android.view.View;

class SettingAccountFinishListener implements View.OnClickListener {
    final SettingAccountActivity activity;

    SettingAccountFinishListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
