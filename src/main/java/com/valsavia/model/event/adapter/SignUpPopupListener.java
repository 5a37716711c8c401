/*
 * Builds a new EventButtonsPopup for the event's type and id on each click, stores it in the
 * handler's buttonsPopup field, and shows it. Storing it there lets PopupDismissListener reach the
 * same popup to close it.
 */
package com.valsavia.model.event.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.EventButtonsPopup;

class SignUpPopupListener implements View.OnClickListener {
    private final EventBean bean;
    final EventActionHandler owner;

    SignUpPopupListener(EventActionHandler owner_, EventBean bean_) {
        owner = owner_;
        bean = bean_;
    }

    @Override
    public void onClick(View v) {
        owner.buttonsPopup = new EventButtonsPopup(owner.activity,
                bean.seventstype, bean.ieventsid,
                new PopupDismissListener(this, bean));
        // Casting null picks the showPopup overload that takes a dismiss listener, and none is
        // attached.
        owner.buttonsPopup.showPopup((PopupWindow.OnDismissListener) null);
    }
}
