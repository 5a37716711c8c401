/*
 * Handles the server reply to a venue order sent from PayActivity2. onStart shows the progress bar
 * and onFinish re-enables the confirm button and hides it, whether the request succeeds or fails.
 * On a 200 reply with a body, onSuccess parses a ResOrderSubmit, stores it on the activity, and
 * then either finishes the activity with a success toast or passes the order to payByType.
 */
package com.valsavia.model.pay;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResOrderSubmit;

/**
 * 确认下单
 */
class PayActivity2OrderSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    PayActivity2OrderSubmitHandler(PayActivity2 activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showPb();
    }

    @Override
    @Deprecated
    public void onSuccess(int code, String content) {
        super.onSuccess(code, content);
        Log.i("请求主页面数据", "结果-------" + content);
        // Non-200 codes and empty bodies are dropped silently; onFinish still restores the UI.
        if (code == 200) {
            if (StringUtils.isNotEmpty(content)) {
                ResOrderSubmit resOrderSubmit = JSON.parseObject(content, ResOrderSubmit.class);
                if (resOrderSubmit == null) {
                    Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    String errinfo = resOrderSubmit.getErrinfo();
                    if (errinfo != null) {
                        Toast.makeText(activity.getApplicationContext(), errinfo, Toast.LENGTH_SHORT).show();
                    } else {
                        // Storing before the branch keeps the order on the activity whether it
                        // finishes here or continues to payment.
                        activity.storeOrder(resOrderSubmit);
                        // No-payment success is chosen when no pay box is selected, when the
                        // selected box's tag reads "0", or when payType is "4"; a selected box is
                        // expected to carry a non-null tag for toString.
                        if (activity.selectedPayBox == null || activity.selectedPayBox.getTag().toString().equals("0") || payType.equals("4")) {
                            Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } else {
                            activity.payByType(resOrderSubmit);
                        }
                    }
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int code, Throwable throwable, String content) {
        super.onFailure(code, throwable, content);
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Counterpart of onStart(): re-enables confirmButton and hides the progress bar.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        activity.confirmButton.setEnabled(true);
        activity.hidePb();
    }


    private final PayActivity2 activity;
    private final String payType;

}
