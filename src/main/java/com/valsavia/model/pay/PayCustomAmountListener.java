/*
 * Records alipayCheckBox as the chosen recharge method in hiddenCheckBox when checked, after
 * unchecking the box chosen before, and resets the amount hint; unchecking clears the choice.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class PayCustomAmountListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    PayCustomAmountListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.hiddenCheckBox != null) {
                activity.hiddenCheckBox.setChecked(false);
            }
            // This runs after the old box is unchecked, so a listener on that box that nulls
            // hiddenCheckBox cannot wipe out the new choice.
            activity.hiddenCheckBox = activity.alipayCheckBox;
            activity.amountEdit.setHint("请输入您要充值的金额");
        } else {
            activity.hiddenCheckBox = null;
        }
    }
}
