/*
 * Opens the list of usable cards on click, passing the fixed amount 9999.00 rather than an order
 * total.
 */
package com.valsavia.model.pay;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;

/**
 * 余额卡
 */
class PayActivity3RechargeClickListener implements View.OnClickListener {

    PayActivity3RechargeClickListener(PayActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        ActivityLauncher.openMyCardCanUseList(activity, 9999.00);
    }

    private final PayActivity3 activity;

}
