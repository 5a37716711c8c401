/*
 * Finishes PayCommonActivity when the attached view is clicked, with no other effect.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayCommonCloseClickListener implements View.OnClickListener {

    PayCommonCloseClickListener(PayCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

    private final PayCommonActivity activity;

}
