/*
 * Click handler that calls the card's showChargeTypePicker first and then closes the card's popup
 * window if it is still showing.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class CardCloseClickListener implements View.OnClickListener {
    final BallWillCard card;

    CardCloseClickListener(BallWillCard card) {
        this.card = card;
    }

    public void onClick(View view) {
        card.showChargeTypePicker();

        // 如果弹窗正在显示，则关闭弹窗
        if (card.popupWindow.isShowing()) {
            card.popupWindow.dismiss();
        }
    }
}
