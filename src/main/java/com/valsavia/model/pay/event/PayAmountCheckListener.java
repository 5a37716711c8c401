/*
 * Calls updatePayAmount on the fragment whenever the balance checkbox is toggled either way,
 * refreshing payAmount and its label.
 */
package com.valsavia.model.pay.event;

import android.widget.CompoundButton;

class PayAmountCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayConfirmFragment fragment;

    PayAmountCheckListener(PayConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        fragment.updatePayAmount();
    }
}
