/*
 * Submits a coupon order for the coupon number typed into the activity, drops repeated clicks and
 * rejects blank input with a toast.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

// 电子劵提交
class CouponRedeemListener implements View.OnClickListener {
    final PayActivity activity;

    CouponRedeemListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The debounce is keyed by this view's id, so a quick second tap returns before any order
        // is sent.
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        String giftCardNo = activity.dzqNoEdit.getText().toString().trim();
        if (giftCardNo.length() > 0) {
            activity.submitOrder("0", giftCardNo, "4");
        } else {
            activity.showToast("请输入电子券号", Toast.LENGTH_SHORT);
        }
    }
}
