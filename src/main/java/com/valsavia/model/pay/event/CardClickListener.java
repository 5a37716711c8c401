/*
 * Opens the list of usable coupons through ActivityLauncher. It passes the fragment's current
 * payAmount, widened to a double, as the amount argument.
 */
package com.valsavia.model.pay.event;

import android.app.Activity;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;

class CardClickListener implements View.OnClickListener {
    final PayConfirmFragment fragment;

    CardClickListener(PayConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openMyCardCanUseList((Activity) fragment.getActivity(), (double) fragment.payAmount);
    }
}
