/*
 * Dismisses the dialog passed in at construction when the attached view is clicked, with no other
 * effect.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;

class PayActivity3DialogDismissListener implements View.OnClickListener {

    PayActivity3DialogDismissListener(PayActivity3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    private final PayActivity3 activity;
    private final Dialog dialog;

}
