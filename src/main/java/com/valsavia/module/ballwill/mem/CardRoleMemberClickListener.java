/*
 * Popup entry on the card that requests role code "0" through requestChargeType and then hides the
 * card's popup if it is still showing.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class CardRoleMemberClickListener implements View.OnClickListener {
    final BallWillCard card;

    CardRoleMemberClickListener(BallWillCard card) {
        this.card = card;
    }

    public void onClick(View view) {
        // 点击弹窗中的普通会员，修改此会员为普通会员
        card.requestChargeType("0");
        // 点击完毕关闭弹出窗
        if (card.popupWindow.isShowing()) {
            card.popupWindow.dismiss();
        }
    }
}
