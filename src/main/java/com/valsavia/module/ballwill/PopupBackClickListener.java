/*
 * Popup item that calls toggleCollect on the detail activity and then dismisses the popup.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.PopupWindow;

/**
 * ballwill控件监听器
 */
class PopupBackClickListener implements View.OnClickListener {
    private final BallWillDetailActivity activity;
    private final PopupWindow popup;

    PopupBackClickListener(BallWillDetailActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCollect();
        popup.dismiss();
    }
}
