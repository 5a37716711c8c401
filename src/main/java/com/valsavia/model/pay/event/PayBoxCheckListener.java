/*
 * Makes the fragment's pay-method boxes act as a single choice. Checking a box records it as
 * selectedPayBox and unchecks the others by their pay-type key. Unchecking clears selectedPayBox
 * only when it is this same box, so the uncheck events fired by uncheckOthers never erase the box
 * just chosen.
 */
package com.valsavia.model.pay.event;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class PayBoxCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayConfirmFragment fragment;
    /**
     * 支付方式
     */
    private final String payType;

    PayBoxCheckListener(PayConfirmFragment fragment, String payType) {
        this.fragment = fragment;
        this.payType = payType;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.selectedPayBox = (CheckBox) buttonView;
            fragment.uncheckOthers(payType);
        } else {
            boolean safePrevious = fragment.selectedPayBox != null;
            if (safePrevious && buttonView.getId() == fragment.selectedPayBox.getId()) {
                fragment.selectedPayBox = null;
            }
        }
    }
}
