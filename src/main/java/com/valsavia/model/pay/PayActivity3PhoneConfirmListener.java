/*
 * Handles the confirm button of the phone-number dialog. It ignores repeat clicks, and text that
 * StringUtils.isMobileNumber rejects shows a toast with the dialog left open. Valid input closes
 * the dialog and copies the number into the payment view's telNumber field.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.click.ClickDebouncer;

class PayActivity3PhoneConfirmListener implements View.OnClickListener {

    PayActivity3PhoneConfirmListener(PayActivity3 activity, EditText phone, Dialog dialog) {
        this.activity = activity;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        if (!StringUtils.isMobileNumber(phone.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), "填写正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            // telNumber is the field the pay button checks before submitting.
            activity.paymentViews.telNumber.setText(phone.getText().toString());
        }
    }

    private final PayActivity3 activity;
    private final EditText phone;
    private final Dialog dialog;

}
