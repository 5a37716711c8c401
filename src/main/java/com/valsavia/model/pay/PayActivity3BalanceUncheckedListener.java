/*
 * Reacts only when the watched checkbox is unchecked: it clears the activity's chosen card, resets
 * the card row to the "请选择" placeholder with the picker image shown and the card box hidden, then
 * recomputes the payable amount. Checking does nothing here.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class PayActivity3BalanceUncheckedListener implements CompoundButton.OnCheckedChangeListener {

    PayActivity3BalanceUncheckedListener(PayActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean b) {
        if (!b) {
            activity.card = null;
            activity.paymentViews.cardPayText.setText("");
            activity.paymentViews.cardName.setText("请选择");
            activity.paymentViews.cardPayImage.setVisibility(View.VISIBLE);
            activity.paymentViews.cardPayBox.setVisibility(View.GONE);
            activity.updatePayable();
        }
    }

    private final PayActivity3 activity;

}
