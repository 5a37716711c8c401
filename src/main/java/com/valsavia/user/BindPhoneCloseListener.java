/*
 * Close button handler for the phone-binding screen: ignores repeated taps, then reports a
 * cancelled result and finishes.
 */
package com.valsavia.user;

import android.app.Activity;
import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class BindPhoneCloseListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindPhoneCloseListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // Set before finish so a caller waiting for a result receives a cancel.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
