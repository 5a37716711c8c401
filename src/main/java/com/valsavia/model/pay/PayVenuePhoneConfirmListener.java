/*
 * Confirms the phone number typed in inputDialog: text that fails StringUtils.isPhoneNumber gets a
 * toast and keeps the dialog open, and valid text is copied to phoneText before the dialog closes.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.valsavia.utils.StringUtils;

class PayVenuePhoneConfirmListener implements View.OnClickListener {
    final PayVenueActivity activity;

    PayVenuePhoneConfirmListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputDialog.getContent();
        if (!StringUtils.isPhoneNumber(text)) {
            activity.showToast("请正确填写手机号", Toast.LENGTH_SHORT);
            return;
        }
        activity.phoneText.setText(activity.inputDialog.getContent());
        activity.inputDialog.dismiss();
    }
}
