/*
 * Recalculates the venue price every time its box is checked or unchecked, so the price follows
 * each toggle.
 */
package com.valsavia.model.pay;

import android.widget.CompoundButton;

class PayVenueRefreshListener implements CompoundButton.OnCheckedChangeListener {
    final PayVenueActivity activity;

    PayVenueRefreshListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.recalculatePrice();
    }
}
