/*
 * Closes the owning SharePopup's window when the attached view is clicked, and does nothing else.
 */
package com.valsavia.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SharePopup owner;

    DismissClickListener(SharePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.popupWindow.dismiss();
    }
}
