/*
 * Popup entry that asks the card activity to change the member's role to code "0" through
 * changeRole. It then hides the popup it was built with if that popup is still showing.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;
import android.widget.PopupWindow;

class PopupRoleMemberClickListener implements View.OnClickListener {
    final BallWillCardActivity activity;

    /**
     * The popup that holds this entry, passed in so the handler can close it after requesting the
     * change.
     */
    private final PopupWindow popup;

    PopupRoleMemberClickListener(BallWillCardActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public void onClick(View view) {
        // 点击弹窗中的普通会员，修改此会员为普通会员
        activity.changeRole("0");
        // 点击完毕关闭弹出窗
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
