/*
 * Handles the server reply to an event order sent from PayActivity3. A progress dialog covers the
 * request, and the confirm button is re-enabled at the end. On a 200 reply with a body, the JSON
 * is parsed into an EventSubmitResult and any error is shown as a toast. A completed payment opens
 * the event success screen; otherwise the order is kept on the activity and payment continues with
 * the payType given at construction.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.event.result.EventSubmitResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

/**
 * 活动下单
 */
class PayActivity3EventSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    PayActivity3EventSubmitHandler(PayActivity3 activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgressDialog("请稍等", "正在提交数据...");
    }

    @Override
    @Deprecated
    public void onSuccess(int code, String content) {
        super.onSuccess(code, content);
        // Non-200 codes and empty bodies end silently; onFinish still runs.
        if (code == 200) {
            if (StringUtils.isNotEmpty(content)) {
                EventSubmitResult result = JSON.parseObject(content, EventSubmitResult.class);
                if (result == null) {
                    activity.showToast("网络异常", Toast.LENGTH_SHORT);
                    return;
                }
                if (result.errinfo != null) {
                    activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    return;
                }
                // bpaysuccess must be non-null here; "1" opens the success screen directly and
                // skips any payment step.
                if (result.bpaysuccess.equals("1")) {
                    ActivityLauncher.openEventSuccess(activity);
                } else {
                    // A zero amount that the server did not mark as paid is reported as an error
                    // instead of starting a payment.
                    if (activity.isAmountZero()) {
                        activity.showToast("支付出现异常！", Toast.LENGTH_SHORT);
                    } else {
                        // The converted order is set on the activity before payByType is called
                        // with only payType.
                        activity.order = result.toOrderSubmit();
                        activity.payByType(payType);
                    }
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int code, Throwable throwable, String content) {
        super.onFailure(code, throwable, content);
        activity.showToast("数据发送失败!", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        // Closes the progress dialog opened in onStart() and re-enables confirmButton.
        super.onFinish();
        activity.dissmissProgressDialog();
        activity.confirmButton.setEnabled(true);
    }


    private final PayActivity3 activity;
    private final String payType;

}
