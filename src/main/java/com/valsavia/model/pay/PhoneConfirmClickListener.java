/*
 * OK button of the phone-number dialog. Repeat clicks are dropped, and the text is checked with
 * StringUtils.isMobileNumber. An invalid number shows a toast and leaves the dialog open. A valid
 * one closes the dialog, copies the number into the pay screen's phone field and saves it under
 * the "PhoneNum" preference key.
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.click.ClickDebouncer;

class PhoneConfirmClickListener implements View.OnClickListener {
    final PayActivity2 activity;
    private final EditText phoneEdit;
    private final Dialog dialog;

    PhoneConfirmClickListener(PayActivity2 activity, EditText phoneEdit, Dialog dialog) {
        this.activity = activity;
        this.phoneEdit = phoneEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        // The number is validated and stored exactly as typed, untrimmed, unlike in
        // PayConfirmClickListener.
        String phoneText = phoneEdit.getText().toString();
        if (!StringUtils.isMobileNumber(phoneText)) {
            Toast.makeText(activity.getApplicationContext(), "填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        activity.payViews.phoneEdit.setText(phoneEdit.getText().toString());
        activity.mApplication.getPrefs().putString("PhoneNum", phoneEdit.getText().toString());
    }
}
