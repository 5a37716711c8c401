/*
 * Closes the get-back-password screen when its close view is tapped, with no debounce and no
 * result set.
 */
package com.valsavia.user;

import android.view.View;

class GetBackPasswordCloseListener implements View.OnClickListener {

    final GetBackPasswordActivity activity;

    GetBackPasswordCloseListener(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
