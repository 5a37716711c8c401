/*
 * On tap, runs the activity's exitToUserCenter step first and then finishes MyOrderListActivity.
 */
package com.valsavia.user;

import android.view.View;

class MyOrderListCloseListener implements View.OnClickListener {

    final MyOrderListActivity activity;

    MyOrderListCloseListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitToUserCenter();
        activity.finish();
    }

}
