/*
 * Click handler that only closes the dialog passed at construction; nothing is submitted or
 * changed in PayActivity2.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PayActivity2 activity;
    private final Dialog dialog;

    DismissClickListener(PayActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
