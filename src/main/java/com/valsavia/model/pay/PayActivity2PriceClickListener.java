/*
 * On click, reads the stored order total from the application's preferences and opens the list of
 * cards usable for that amount.
 */
package com.valsavia.model.pay;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;

/**
 * 余额卡
 */
class PayActivity2PriceClickListener implements View.OnClickListener {

    PayActivity2PriceClickListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // ORDER_totalPrice must hold numeric text; a missing value reads as "" and parseDouble
        // throws NumberFormatException.
        Double allPriceDouble = Double.parseDouble(activity.mApplication.getPreferences().getString("ORDER_totalPrice", ""));
        ActivityLauncher.openMyCardCanUseList(activity, allPriceDouble);
    }

    private final PayActivity2 activity;

}
