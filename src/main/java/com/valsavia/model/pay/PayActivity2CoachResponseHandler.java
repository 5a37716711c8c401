/*
 * Handles the server reply to a coach-lesson order sent from PayActivity2. onStart shows the
 * progress bar and onFinish restores the UI for every outcome. On a 200 reply with a body,
 * onSuccess parses a PayCoachResult and shows any error as a toast. Otherwise it stores the
 * converted order on the activity, then either reports success directly or hands the order to
 * payByType.
 */
package com.valsavia.model.pay;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.pk.result.PayCoachResult;
import com.valsavia.utils.StringUtils;

/**
 * 购买教练课确认下单
 */
class PayActivity2CoachResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    PayActivity2CoachResponseHandler(PayActivity2 activity, String payType) {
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
        // A non-200 code or an empty body falls through with no message; only onFinish runs
        // afterward.
        if (code == 200) {
            if (StringUtils.isNotEmpty(content)) {
                PayCoachResult resCoach = JSON.parseObject(content, PayCoachResult.class);
                // Both a null parse and a non-null errinfo stop the flow before any order is
                // stored.
                if (resCoach == null) {
                    Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    String errinfo = resCoach.errinfo;
                    if (errinfo != null) {
                        Toast.makeText(activity.getApplicationContext(), errinfo, Toast.LENGTH_SHORT).show();
                    } else {
                        // The order is stored before branching. The free or payType "4" path
                        // goes to the success screen at once.
                        activity.storeOrder(resCoach.toResOrderSubmit());
                        if (activity.isFree() || payType.equals("4")) {
                            Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                            activity.onPaySuccess(activity.buildPayResult(resCoach.toResOrderSubmit()));
                        } else {
                            // Every other payment type continues to the activity's type-specific
                            // payment step with the converted order.
                            activity.payByType(resCoach.toResOrderSubmit());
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
        // Shown for any HTTP or transport failure; the loopj handler still calls onFinish
        // afterward, so the button and progress bar are restored.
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
