/*
 * Unchecking the coupon box on PayConfirmFragment drops the selected card and clears its saving
 * text. It resets the name to "请选择", swaps the box back for the card image and recomputes
 * payAmount without the coupon. Checking the box is ignored.
 */
package com.valsavia.model.pay.event;

import android.view.View;
import android.widget.CompoundButton;

class CardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayConfirmFragment fragment;

    CardCheckListener(PayConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            fragment.selectedCard = null;
            fragment.saveMoneyView.setText("");
            fragment.cardNameView.setText("请选择");
            fragment.cardImageView.setVisibility(View.VISIBLE);
            fragment.cardCheckBox.setVisibility(View.INVISIBLE);
            fragment.updatePayAmount();
        }
    }
}
