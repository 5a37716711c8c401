/*
 * Closes the create screen with RESULT_CANCELED, which is the result the screen that opened it
 * receives.
 */
package com.valsavia.model.dynamic;

import android.app.Activity;
import android.view.View;

class DynamicCreateCancelListener implements View.OnClickListener {
    final DynamicCreateActivity activity;

    DynamicCreateCancelListener(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result has to be set before finish so that it goes out with the closing activity.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
