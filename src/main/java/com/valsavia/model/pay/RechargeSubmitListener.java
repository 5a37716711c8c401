/*
 * Checks and submits a recharge. After debouncing by view id, it needs a non-empty amount and a
 * chosen hiddenCheckBox. That box's tag becomes the pay code for submitOrder, with an empty second
 * argument where coupon redeem passes the coupon number.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class RechargeSubmitListener implements View.OnClickListener {
    final PayActivity activity;

    RechargeSubmitListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        String amount = activity.amountEdit.getText().toString().trim();
        // Only emptiness after trimming is checked; any other text, such as "0", reaches
        // submitOrder.
        if (amount.length() <= 0) {
            activity.showToast("请输入充值金额~~", Toast.LENGTH_SHORT);
        } else if (activity.hiddenCheckBox == null) {
            activity.showToast("请选择支付方式", Toast.LENGTH_SHORT);
        } else {
            activity.submitOrder(amount,
                                 "",
                                 activity.hiddenCheckBox.getTag().toString().trim());
        }
    }
}
