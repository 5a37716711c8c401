/*
 * Leaves the pause screen on click and reports RESULT_CANCELED to the caller.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.view.View;

class PauseEventCancelListener implements View.OnClickListener {
    final PauseEventActivity activity;

    PauseEventCancelListener(PauseEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With RESULT_CANCELED the caller receives no bean.
        this.activity.setResult(Activity.RESULT_CANCELED);
        // finish comes after setResult so that the canceled code is the one delivered.
        this.activity.finish();
    }
}
