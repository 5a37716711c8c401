/*
 * Handles the reply that leads into payment in PayCommonActivity. A 200 reply with a body is
 * parsed into a PayCommonResult, and a null parse or an errinfo is shown as a toast. A good result
 * goes to startPay together with the order number fixed at construction.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.pay.result.PayCommonResult;
import com.valsavia.utils.StringUtils;

class PayCommonResultWithTypeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    PayCommonResultWithTypeHandler(PayCommonActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    @Deprecated
    public void onSuccess(int code, String content) {
        super.onSuccess(code, content);
        // Non-200 codes and empty bodies are ignored with no message.
        if (code == 200) {
            if (StringUtils.isNotEmpty(content)) {
                PayCommonResult result = JSON.parseObject(content, PayCommonResult.class);
                // Parse failure and server errors both return before startPay, so no payment
                // starts for them.
                if (result == null) {
                    activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
                    return;
                }
                if (result.errinfo != null) {
                    activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    return;
                }
                activity.startPay(orderNo, result);
            }
        }
    }

    /**
     * Re-enables submitView. onSuccess() never touches it, so this is the only place.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitView.setEnabled(true);
    }


    private final PayCommonActivity activity;
    private final String orderNo;

}
