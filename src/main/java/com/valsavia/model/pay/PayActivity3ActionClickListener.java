/*
 * Opens PayActivity3's phone dialog when the attached view is clicked, unless ClickDebouncer
 * reports the click as a repeat for that view id.
 */
package com.valsavia.model.pay;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class PayActivity3ActionClickListener implements View.OnClickListener {

    PayActivity3ActionClickListener(PayActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        activity.showPhoneDialog();
    }

    private final PayActivity3 activity;

}
