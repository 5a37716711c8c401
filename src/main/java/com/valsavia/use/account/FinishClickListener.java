/*
 * Back-button handler for AddVenceVipAct that closes the screen by calling finish on it.
 */
package com.valsavia.use.account;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final AddVenceVipAct activity;

    FinishClickListener(final AddVenceVipAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
