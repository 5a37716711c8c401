package com.valsavia.model.pay;

import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * 俱乐部支付
 */
class PayActivity3ClubBalanceCheckListener implements CompoundButton.OnCheckedChangeListener {

    PayActivity3ClubBalanceCheckListener(PayActivity3 activity) {
        this.activity = activity;
    }

    /**
     * Runs on both check and uncheck; the balance test applies only when checking.
     */
    @Override
    public void onCheckedChanged(CompoundButton cb, boolean arg1) {
        // Passes on uncheck, if allowsNoBalanceJoin holds, or if the balance string has no "-"
        // and is not exactly "0". For example, "0.00" passes.
        if (!arg1 || activity.allowsNoBalanceJoin() || (activity.eventDetail.myclubbalance)
                .indexOf("-") < 0 && !activity.eventDetail.myclubbalance.equals("0")) {
            activity.updatePayable();
            return;
        }
        activity.showToast("球会余额不足,不能选择该方式支付哦~", Toast.LENGTH_SHORT);
        activity.paymentViews.ballBalancePayBox.setChecked(false);
    }

    private final PayActivity3 activity;

}
