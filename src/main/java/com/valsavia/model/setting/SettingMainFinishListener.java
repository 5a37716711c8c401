/*
 * Click handler that finishes the SettingMainActivity it holds, whichever view was clicked.
 */
package com.valsavia.model.setting;

import android.view.View;

class SettingMainFinishListener implements View.OnClickListener {
    final SettingMainActivity activity;

    SettingMainFinishListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
