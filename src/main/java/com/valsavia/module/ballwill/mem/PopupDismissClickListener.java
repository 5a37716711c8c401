/*
 * Click handler that closes the popup window it was built with and does nothing if that popup is
 * already hidden.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final BallWillCardActivity activity;

    private final PopupWindow popup;

    PopupDismissClickListener(BallWillCardActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public void onClick(View view) {
        // 点击完毕关闭弹出窗
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
