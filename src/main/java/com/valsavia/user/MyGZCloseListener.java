/*
 * Closes MyGZActivity when the attached view is tapped.
 */
package com.valsavia.user;

import android.view.View;

class MyGZCloseListener implements View.OnClickListener {

    final MyGZActivity activity;

    MyGZCloseListener(MyGZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
