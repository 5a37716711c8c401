/*
 * Opens the activity's phone dialog when the attached view is clicked, unless ClickDebouncer
 * reports the click as a repeat for that same view id.
 */
package com.valsavia.model.pay;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class PayActivity2ActionClickListener implements View.OnClickListener {

    PayActivity2ActionClickListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        activity.showPhoneDialog();
    }

    private final PayActivity2 activity;

}
