/*
 * Starts PayActivity3's order submission on click. Repeat clicks are ignored and a missing phone
 * number shows a toast. A zero amount submits with a null payment type; otherwise the selected
 * payment checkbox's tag is passed as the type.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class PayActivity3PayClickListener implements View.OnClickListener {

    PayActivity3PayClickListener(PayActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        if (activity.paymentViews.telNumber.getText() == null || "".equals(activity.paymentViews.telNumber.getText())) {
            activity.showToast("请输入手机号", Toast.LENGTH_SHORT);
        } else {
            if (activity.isAmountZero()) {
                activity.submitOrder(null);
            } else {
                // payAgreeBox is kept by the payment-method listeners; null means no method is
                // checked.
                if (activity.payAgreeBox == null) {
                    activity.showToast("请选择支付方式", Toast.LENGTH_SHORT);
                } else {
                    activity.submitOrder(activity.payAgreeBox.getTag().toString());
                }
            }
        }
    }

    private final PayActivity3 activity;

}
