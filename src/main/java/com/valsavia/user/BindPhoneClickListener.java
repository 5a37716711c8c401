/*
 * Handles a tap on the bind-phone button. Repeated taps on the same view id are dropped; any other
 * tap asks the activity to request a code.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class BindPhoneClickListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindPhoneClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId()))
            return;
        activity.requestVailCode();
    }
}
