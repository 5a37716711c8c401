package com.valsavia.model.pay;

import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * 羽球币支付
 *
 */
class PayActivity3ValsaviaBalanceCheckListener implements CompoundButton.OnCheckedChangeListener {

    PayActivity3ValsaviaBalanceCheckListener(PayActivity3 activity) {
        this.activity = activity;
    }

    /**
     * Runs on both check and uncheck, because arg1 is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton cb, boolean arg1) {
        // Rejects a balance string that contains "-" or equals "0" exactly. For example, "0.00" is
        // accepted.
        if (activity.eventDetail.myyuqiubalance.indexOf("-") >= 0 || (activity.eventDetail.myyuqiubalance).equals("0")) {
            activity.showToast("羽球余额不足,不能选择该方式支付哦~", Toast.LENGTH_SHORT);
            activity.paymentViews.valsaviaPayBox.setChecked(false);
            return;
        }
        activity.updatePayable();
    }

    private final PayActivity3 activity;

}
