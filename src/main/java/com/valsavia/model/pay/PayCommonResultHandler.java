/*
 * Handles an order-info reply for PayCommonActivity. On a 200 reply with a body it parses a
 * PayCommonResult and shows a toast if parsing yields null or errinfo is set. Otherwise it passes
 * the result to showOrderInfo.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.pay.result.PayCommonResult;
import com.valsavia.utils.StringUtils;

/**
 * 通用支付结果
 *
 */
class PayCommonResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    PayCommonResultHandler(PayCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int code, String content) {
        super.onSuccess(code, content);
        // Only onSuccess is overridden, so non-200 codes, empty bodies and request failures show
        // nothing.
        if (code == 200) {
            if (StringUtils.isNotEmpty(content)) {
                PayCommonResult result = JSON.parseObject(content, PayCommonResult.class);
                if (result == null) {
                    activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
                    return;
                }
                if (result.errinfo != null) {
                    activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    return;
                }
                activity.showOrderInfo(result);
            }
        }
    }

    private final PayCommonActivity activity;

}
