/*
 * Handles the recharge submit reply for PayActivity. An error-free 200 reply becomes a new
 * ResOrderSubmit on the activity, with the entered amount as both balance pay and total. Codes "4"
 * and "6" then finish with a success toast; other codes start payment. An errinfo is toasted
 * instead.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.pay.result.RechargeResult;
import com.valsavia.user.MyAccountActivity;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResOrderSubmit;

class RechargeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PayActivity activity;
    /**
     * Both values are captured when the request is made, so later edits to the form do not change
     * the order built from this reply.
     */
    private final String amount;
    private final String payCode;

    RechargeResponseHandler(PayActivity activity, String amount, String payCode) {
        this.activity = activity;
        this.amount = amount;
        this.payCode = payCode;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                RechargeResult result = JSON.parseObject(content, RechargeResult.class);

                if (result.errinfo == null) {
                    activity.order = new ResOrderSubmit();
                    activity.order.setOrderno(result.orderno);
                    activity.order.setTnno(result.tnno);
                    activity.order.setMbalancepay(amount);
                    activity.order.setMtotal(amount);
                    activity.order.setValidatecode("");
                    activity.order.wxaccesstoken = result.wxaccesstoken;
                    // equals is called on payCode, so the handler must be built with a non-null
                    // code, as RechargeSubmitListener does.
                    if (payCode.equals("4") || payCode.equals("6")) {
                        activity.showToast("充值成功", Toast.LENGTH_SHORT);
                        activity.finish();
                    } else {
                        activity.startPayment(payCode);
                    }
                    // The flag is set on every error-free reply, whether or not payment was
                    // started.
                    MyAccountActivity.sNeedRefresh = true;
                } else {
                    activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
