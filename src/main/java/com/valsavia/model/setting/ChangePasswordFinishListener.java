/*
 * Click handler that finishes the ChangePasswordActivity given at construction, with no debounce
 * check and no other action.
 */
package com.valsavia.model.setting;

import android.view.View;

class ChangePasswordFinishListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordFinishListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
