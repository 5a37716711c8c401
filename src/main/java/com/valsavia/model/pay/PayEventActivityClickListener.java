/*
 * Passes a click on the attached view to PayEventActivity.handleBack.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayEventActivityClickListener implements View.OnClickListener {

    PayEventActivityClickListener(PayEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.handleBack();
    }

    private final PayEventActivity activity;

}
