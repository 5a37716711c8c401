/*
 * Closes the account screen when its close view is tapped; no debounce and no result are set.
 */
package com.valsavia.user;

import android.view.View;

class MyAccountCloseListener implements View.OnClickListener {

    final MyAccountActivity activity;

    MyAccountCloseListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
