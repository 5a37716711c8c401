/*
 * Closes the card list screen when its close view is tapped, without debounce or a result.
 */
package com.valsavia.user;

import android.view.View;

class MyCardListCloseListener implements View.OnClickListener {

    final MyCardListActivity activity;

    MyCardListCloseListener(MyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
