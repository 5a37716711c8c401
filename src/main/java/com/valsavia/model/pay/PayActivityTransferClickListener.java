/*
 * On click, ignores repeats and reads the trimmed amount from PayActivity's yueNumEdit. An empty
 * amount shows a toast; anything else is submitted as an order with an empty second argument and
 * type "6".
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 转账
 *
 */
class PayActivityTransferClickListener implements View.OnClickListener {

    PayActivityTransferClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (ClickDebouncer.isRepeatClick(arg0.getId())) {
            return;
        }
        String yue = activity.yueNumEdit.getText().toString().trim();
        if (yue.length() <= 0) {
            activity.showToast("请输入转入金额~~", Toast.LENGTH_SHORT);
            return;
        }
        // The amount goes through as text; only emptiness is checked here.
        activity.submitOrder( yue, "", "6");
    }

    private final PayActivity activity;

}
