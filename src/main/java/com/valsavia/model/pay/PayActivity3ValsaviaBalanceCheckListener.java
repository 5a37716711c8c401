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
     * Runs on both check and uncheck; the balance test applies only when checking.
     */
    @Override
    public void onCheckedChanged(CompoundButton cb, boolean arg1) {
        // On check, rejects a balance string that contains "-" or equals "0" exactly. For example,
        // "0.00" is accepted.
        if (arg1 && (activity.eventDetail.myyuqiubalance.indexOf("-") >= 0 || (activity.eventDetail.myyuqiubalance).equals("0"))) {
            activity.showToast("羽球余额不足,不能选择该方式支付哦~", Toast.LENGTH_SHORT);
            activity.paymentViews.valsaviaPayBox.setChecked(false);
            return;
        }
        activity.updatePayable();
    }

    private final PayActivity3 activity;

}
