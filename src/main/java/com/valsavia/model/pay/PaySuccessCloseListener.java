/*
 * Closes the PayActivity2 it was built with on any click of its view.
 */
package com.valsavia.model.pay;

import android.view.View;

class PaySuccessCloseListener implements View.OnClickListener {
    final PayActivity2 activity;

    PaySuccessCloseListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
