/*
 * Picks how to submit the venue order. A zero amount submits with code "0" and a non-empty vipNo
 * with code "4". Otherwise the checked payTypeBox's tag is the code and balanceCheckBox sets the
 * first argument. orderDialog closes on every branch, even after the no-method toast.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

class PayVenueSubmitListener implements View.OnClickListener {
    final PayVenueActivity activity;

    PayVenueSubmitListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPayAmountZero()) {
            // 支付显示价格为了0元,使用余额：不使用卡券：时,


            activity.submitOrder(true, "0", "");

        } else {

            if (activity.vipNo != null && !"".equals(activity.vipNo)) {
                activity.submitOrder(true, "4", "");
            } else if (activity.payTypeBox != null) {
                activity.submitOrder(activity.balanceCheckBox.isChecked(), (String) activity.payTypeBox
                        .getTag(), "");
            } else {
                Toast.makeText(activity, "请选择支付方式！", Toast.LENGTH_SHORT).show();
            }
        }

        activity.orderDialog.close();
    }
}
