/*
 * Dismisses the dialog it was built with when the attached view is clicked, and changes nothing on
 * the activity.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PayActivity2 activity;
    private final Dialog dialog;

    CancelClickListener(PayActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
