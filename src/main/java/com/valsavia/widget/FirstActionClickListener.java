/*
 * Click handler for a popup's first action; it only dismisses the owning popup.
 */
package com.valsavia.widget;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final ThreeButtonPopup owner;

    FirstActionClickListener(ThreeButtonPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
