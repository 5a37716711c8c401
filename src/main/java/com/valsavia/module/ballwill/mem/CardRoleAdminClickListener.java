/*
 * Popup entry on the card that requests role code "1" through requestChargeType and then hides the
 * card's popup if it is still showing.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class CardRoleAdminClickListener implements View.OnClickListener {
    final BallWillCard card;

    CardRoleAdminClickListener(BallWillCard card) {
        this.card = card;
    }

    public void onClick(View view) {
        // 点击弹窗中的管理员，修改此会员为管理员
        card.requestChargeType("1");
        // 点击完毕关闭弹出窗
        if (card.popupWindow.isShowing()) {
            card.popupWindow.dismiss();
        }
    }
}
