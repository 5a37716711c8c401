/*
 * Applies the charge type picked in the card's picker. The item's price name and price are passed
 * to updateMemberType, and then the picker is dismissed.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class CardPriceClickListener implements View.OnClickListener {
    final BallWillCard card;

    CardPriceClickListener(BallWillCard ballWillCard) {
        this.card = ballWillCard;
    }

    @Override
    public void onClick(View view) {
        this.card.updateMemberType(this.card.chargeTypePicker.getSelectedItem().getSclubpricename(), this.card.chargeTypePicker.getSelectedItem().getMprice());
        this.card.chargeTypePicker.dismiss();
    }
}
