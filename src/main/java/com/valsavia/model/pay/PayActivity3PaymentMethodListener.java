/*
 * Keeps PayActivity3's payAgreeBox pointing at the checked payment checkbox. Checking a box
 * records it and asks the activity to uncheck the others by type; unchecking the recorded box
 * clears the field to null.
 */
package com.valsavia.model.pay;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 支付方式
 */
class PayActivity3PaymentMethodListener implements CompoundButton.OnCheckedChangeListener {

    PayActivity3PaymentMethodListener(PayActivity3 activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean b) {
        if (b) {
            activity.payAgreeBox = (CheckBox) cb;
            activity.uncheckOthers(type);
        } else if (activity.payAgreeBox != null && cb.getId() == activity.payAgreeBox.getId()) {
            activity.payAgreeBox = null;
        }
    }

    private final PayActivity3 activity;
    private final String type;

}
