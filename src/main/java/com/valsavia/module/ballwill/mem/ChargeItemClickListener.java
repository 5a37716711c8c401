package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class ChargeItemClickListener implements View.OnClickListener {
    final BallWillCardActivity activity;

    ChargeItemClickListener(BallWillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // Only a confirmed, changed selection updates the label and sends a request.
            // Cancelling or picking the same type just closes the picker.
            if (activity.chargeTypePicker.isConfirmed() && !activity.chargeTypePicker.isUnchanged()) {
                String sclubpricename = activity.chargeTypePicker.getSelectedName();
                activity.chargeTypeText.setText(sclubpricename);
                activity.changeChargeType(sclubpricename);
            }

            // The picker is dismissed on every click that is not a repeat.
            activity.chargeTypePicker.dismiss();
        }
    }
}
