/*
 * Closes the creation popup's window when the backdrop view is tapped.
 */
package com.valsavia.widget;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final CreatePopup popup;

    DismissPopupClickListener(CreatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.popupWindow.dismiss();
    }
}
