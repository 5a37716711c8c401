/*
 * Confirm button of the pay dialog. Repeat clicks on the same view id are dropped. Otherwise
 * dispatchPay receives whether the balance box is checked, the pay type held in the selected pay
 * box's tag, and the trimmed phone number from the dialog. The dialog then closes. selectedPayBox
 * must be non-null here.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.valsavia.www.server.click.ClickDebouncer;

class PayConfirmClickListener implements View.OnClickListener {
    final PayActivity2 activity;
    private final EditText phoneEdit;
    private final Dialog dialog;

    PayConfirmClickListener(PayActivity2 activity, EditText phoneEdit, Dialog dialog) {
        this.activity = activity;
        this.phoneEdit = phoneEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        activity.dispatchPay(activity.payViews.balanceBox.isChecked(),
                (String) activity.selectedPayBox.getTag(), phoneEdit.getText().toString().trim());
        dialog.dismiss();
    }
}
