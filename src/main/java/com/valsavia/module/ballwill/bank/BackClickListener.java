/*
 * Closes ClubeAccessRightActivity from its action-bar back button without setting a result, so the
 * caller receives RESULT_CANCELED and no extras.
 */
package com.valsavia.module.ballwill.bank;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(ClubeAccessRightActivity activity) {
        this.activity = activity;
    }

    private final ClubeAccessRightActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
