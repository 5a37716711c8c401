/*
 * Closes the create screen by finishing the BallWillCreateActivity passed in when the attached
 * view is clicked.
 */
package com.valsavia.module.ballwill;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BallWillCreateActivity activity;
    BackClickListener(BallWillCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
