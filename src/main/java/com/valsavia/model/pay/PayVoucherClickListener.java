/*
 * Flips moneyCheckBox on each click, so another view can toggle that box and fire its
 * checked-change listener.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayVoucherClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayVoucherClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moneyCheckBox.setChecked(!activity.moneyCheckBox.isChecked());
    }
}
