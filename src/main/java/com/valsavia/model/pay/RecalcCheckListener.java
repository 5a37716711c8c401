/*
 * Calls refreshPrice on PayActivity2 whenever the watched checkbox changes state, in either
 * direction.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class RecalcCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity2 activity;

    RecalcCheckListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        activity.refreshPrice();
    }
}
