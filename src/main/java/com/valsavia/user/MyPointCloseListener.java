/*
 * Finishes MyPointActivity when the attached view is tapped.
 */
package com.valsavia.user;

import android.view.View;

class MyPointCloseListener implements View.OnClickListener {

    final MyPointActivity activity;

    MyPointCloseListener(MyPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


}
