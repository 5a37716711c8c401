/*
 * When its box is unchecked, drops the chosen card: it clears selectedCard, resets the saved-money
 * and card-name texts, shows deleteCardImage, hides cardCheckBox and recalculates the price.
 * Checking the box does nothing.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class PayVenueCouponClearListener implements CompoundButton.OnCheckedChangeListener {
    final PayVenueActivity activity;

    PayVenueCouponClearListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // 不使用卡券
            activity.selectedCard = null;
            activity.savedMoneyText.setText("");
            activity.cardNameText.setText("请选择");
            activity.deleteCardImage.setVisibility(View.VISIBLE);
            activity.cardCheckBox.setVisibility(View.INVISIBLE);
            activity.recalculatePrice();
        }
    }
}
