/*
 * Popup entry that asks the card activity to change the member's role to code "2" through
 * changeRole. It then hides the popup it was built with if that popup is still showing.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;
import android.widget.PopupWindow;

class PopupRoleFinanceClickListener implements View.OnClickListener {
    final BallWillCardActivity activity;

    /**
     * The popup that holds this entry, passed in so the handler can close it after requesting the
     * change.
     */
    private final PopupWindow popup;

    PopupRoleFinanceClickListener(BallWillCardActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public void onClick(View view) {
        // 点击弹窗中的财务管理员，修改此会员为财务管理员
        activity.changeRole("2");
        // 点击完毕关闭弹出窗
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
