/*
 * Cancel button for the card's popup: it closes the popup when it is showing and otherwise does
 * nothing, leaving the card's data unchanged.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BallWillCard card;

    DialogDismissClickListener(BallWillCard ballWillCard) {
        this.card = ballWillCard;
    }

    @Override
    public void onClick(View view) {
        if (this.card.popupWindow.isShowing()) {
            this.card.popupWindow.dismiss();
        }
    }
}
