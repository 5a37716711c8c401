/*
 * Passes a click from the buttons popup to the handler's handleActionClick with the event and the
 * clicked view. It then dismisses the popup only if the handler still holds one.
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.beans.EventBean;

class PopupDismissListener implements View.OnClickListener {
    private final EventBean bean;
    final SignUpPopupListener owner;

    PopupDismissListener(SignUpPopupListener owner_, EventBean bean_) {
        owner = owner_;
        bean = bean_;
    }

    @Override
    public void onClick(View v) {
        owner.owner.handleActionClick(bean, v);
        if (owner.owner.buttonsPopup != null) {
            owner.owner.buttonsPopup.dismissPopup();
        }
    }
}
