/*
 * Records yqshCheckBox as the chosen recharge method in hiddenCheckBox when checked, after
 * unchecking the box chosen before; unchecking clears the choice.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class PayLeagueBalanceListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    PayLeagueBalanceListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.hiddenCheckBox != null) {
                activity.hiddenCheckBox.setChecked(false);
            }
            activity.hiddenCheckBox = activity.yqshCheckBox;
            // pendingParam is set from mcash by UserBalanceHandler. Before that reply arrives, %s
            // prints a null value as "null".
            activity.amountEdit.setHint(String.format("您还有羽球余额%s元", activity.pendingParam));
        } else {
            activity.hiddenCheckBox = null;
        }
    }
}
