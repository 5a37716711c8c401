/*
 * Close handler for the charge screen. It calls returnChargeTypes before finish, so that call runs
 * while the activity is still open.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class ChargeActivityCloseListener implements View.OnClickListener {
    final BallWillMemberChargeActivity activity;

    ChargeActivityCloseListener(BallWillMemberChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.returnChargeTypes();

        activity.finish();
    }
}
