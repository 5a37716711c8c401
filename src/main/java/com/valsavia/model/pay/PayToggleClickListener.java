/*
 * Flips yueCheckBox on each click, so another view can toggle that box and fire its checked-change
 * listener.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayToggleClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayToggleClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.yueCheckBox.setChecked(!activity.yueCheckBox.isChecked());
    }
}
