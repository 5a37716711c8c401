/*
 * On a click that is not a repeat for this view id, submits a leave request through the owner with
 * "1" and the man and woman counts read from the AddBallwillMemberPopup. It then dismisses that
 * popup. The counts are read before the dismiss, and a repeat click does neither.
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.AddBallwillMemberPopup;
import com.valsavia.www.server.click.ClickDebouncer;

class EventConfirmClickListener implements View.OnClickListener {
    private final EventBean bean;
    final EventActionHandler owner;
    private final AddBallwillMemberPopup signUpHelper;

    EventConfirmClickListener(EventActionHandler owner_, EventBean bean_,
            AddBallwillMemberPopup helper_) {
        owner = owner_;
        bean = bean_;
        signUpHelper = helper_;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            owner.submitLeave(bean, "1", String.valueOf(signUpHelper.getManCount()),
                    String.valueOf(signUpHelper.getWomanCount()));
            signUpHelper.dismiss();
        }
    }
}
