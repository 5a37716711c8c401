/*
 * Keeps PayCommonActivity's selectedBox pointing at the checked payment checkbox. Checking a box
 * records it and asks the activity to uncheck the others by type; unchecking the recorded box
 * resets it to null.
 */
package com.valsavia.model.pay;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 选择支付方式
 */
class PayCommonPaymentMethodListener implements CompoundButton.OnCheckedChangeListener {

    PayCommonPaymentMethodListener(PayCommonActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean b) {
        if (b) {
            activity.selectedBox = (CheckBox) cb;
            activity.uncheckOthers(type);
        } else if (activity.selectedBox != null && cb.getId() == activity.selectedBox.getId()) {
            activity.selectedBox = null;
        }
    }

    private final PayCommonActivity activity;
    private final String type;

}
