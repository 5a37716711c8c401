/*
 * Closes the owning share popup's window when the attached view is clicked, and does nothing else.
 */
package com.valsavia.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SharePopup2 owner;

    CancelClickListener(SharePopup2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.popupWindow.dismiss();
    }
}
