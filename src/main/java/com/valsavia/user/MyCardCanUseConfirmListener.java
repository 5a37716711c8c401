/*
 * Confirm button on the usable-card list: calls finishWithCard with "1" and 0, then finishes the
 * activity.
 */
package com.valsavia.user;

import android.view.View;

class MyCardCanUseConfirmListener implements View.OnClickListener {

    final MyCardCanUseListActivity activity;

    MyCardCanUseConfirmListener(MyCardCanUseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithCard("1",0);
        activity.finish();
    }
}
