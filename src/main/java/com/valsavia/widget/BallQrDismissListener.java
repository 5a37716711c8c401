/*
 * Click listener that closes the owning BallQrPopup's window; BallQrPopup attaches it to the whole
 * popup content view.
 */
package com.valsavia.widget;

import android.view.View;

class BallQrDismissListener implements View.OnClickListener {

    final BallQrPopup popup;

    BallQrDismissListener(BallQrPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}
