/*
 * Confirm button inside the card's popup: it closes the popup if it is open, then asks the card to
 * show the remove dialog for its member id.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class CardConfirmClickListener implements View.OnClickListener {
    final BallWillCard card;

    CardConfirmClickListener(BallWillCard ballWillCard) {
        this.card = ballWillCard;
    }

    @Override
    public void onClick(View view) {
        if (this.card.popupWindow.isShowing()) {
            this.card.popupWindow.dismiss();
        }
        // This call runs whether or not the popup was showing.
        this.card.showRemoveDialog(this.card.ballMemId);
    }
}
