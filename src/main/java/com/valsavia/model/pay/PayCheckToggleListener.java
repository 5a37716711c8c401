/*
 * Flips dzqCheckBox on each click, so another view can toggle that box and fire its checked-change
 * listener.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayCheckToggleListener implements View.OnClickListener {
    final PayActivity activity;

    PayCheckToggleListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dzqCheckBox.setChecked(!activity.dzqCheckBox.isChecked());
    }
}
