/*
 * On click, submits the venue order through the activity with the flag, payType and order number
 * fixed at construction, then dismisses the activity's tip dialog; the submit call comes before
 * the dismiss.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayActivity2ConfirmClickListener implements View.OnClickListener {

    PayActivity2ConfirmClickListener(PayActivity2 activity, boolean flag, String payType, String ordernum) {
        this.activity = activity;
        this.flag = flag;
        this.payType = payType;
        this.ordernum = ordernum;
    }

    @Override
    public void onClick(View v) {
        activity.submitVenueOrder(flag, payType, ordernum);
        activity.tipDialog.dismiss();
    }

    private final PayActivity2 activity;
    private final String ordernum;
    private final boolean flag;
    private final String payType;

}
