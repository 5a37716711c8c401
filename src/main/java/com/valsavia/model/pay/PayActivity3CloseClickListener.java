/*
 * Finishes PayActivity3 when the attached view is clicked, with no confirmation and no other state
 * change.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayActivity3CloseClickListener implements View.OnClickListener {

    PayActivity3CloseClickListener(PayActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    private final PayActivity3 activity;

}
