/*
 * Keeps a single chosen payment box in payTypeBox. Checking a box records it and calls
 * uncheckOtherPayTypes with this box's payCode; unchecking clears payTypeBox only if it is this
 * box.
 */
package com.valsavia.model.pay;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class PayVenueCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayVenueActivity activity;
    private final String payCode;

    PayVenueCheckListener(PayVenueActivity activity, String payCode) {
        this.activity = activity;
        this.payCode = payCode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            activity.payTypeBox = (CheckBox) buttonView;
            activity.uncheckOtherPayTypes(payCode);
        } else {
            // 如果与选中的按钮相同，则这个按钮可能要取消
            if (activity.payTypeBox != null
                    && buttonView.getId() == activity.payTypeBox.getId()) {
                activity.payTypeBox = null;
            }
        }
    }
}
