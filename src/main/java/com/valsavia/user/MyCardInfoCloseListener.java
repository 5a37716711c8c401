/*
 * Closes the card info screen when its close view is tapped, without debounce or a result.
 */
package com.valsavia.user;

import android.view.View;

class MyCardInfoCloseListener implements View.OnClickListener {

    final MyCardInfoActivity activity;

    MyCardInfoCloseListener(MyCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
