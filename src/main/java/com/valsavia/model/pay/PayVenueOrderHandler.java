/*
 * Handles the reply to the venue order submit. A 200 reply is parsed into PayVenueBean and stored
 * on the activity, and errors are toasted. On success it saves the order number, locks the inputs,
 * marks the order submitted and saves it, then either starts payment or completes the order at
 * once. onFinish re-enables submitText on every outcome.
 */
package com.valsavia.model.pay;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.pay.result.PayVenueBean;
import com.valsavia.model.venue.VenueOrderFirstActivity;
import com.valsavia.utils.StringUtils;

class PayVenueOrderHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PayVenueActivity activity;
    private final String payCode;

    PayVenueOrderHandler(PayVenueActivity activity, String payCode) {
        this.activity = activity;
        this.payCode = payCode;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);

        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                // The bean is stored before it is checked, so a failed reply leaves payVenueBean
                // null or an error bean; PayVenueExitListener copes with the null case.
                activity.payVenueBean = JSON.parseObject(content, PayVenueBean.class);

                if (activity.payVenueBean == null) { // java对象为空
                    Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
                } else if (activity.payVenueBean.errinfo != null) {
                    Toast.makeText(activity.getApplicationContext(), activity.payVenueBean.errinfo, Toast.LENGTH_SHORT).show();
                } else {// 更新界面数据
                    // With this saved, PayVenueBackClickListener offers to cancel the order
                    // instead of simply closing.
                    activity.mApplication.getSettings().putString("VenueOrderNo", activity.payVenueBean.getOrderno());

                    activity.lockOrderInputs();

                    VenueOrderFirstActivity.orderSubmitted = true;
                    activity.saveOrderSubmit(activity.payVenueBean.getResOrder());

                    // Payment starts only for a non-zero amount not paid with code "4". Otherwise
                    // the order is complete.
                    if (!activity.isPayAmountZero() && !"4".equals(payCode)) {
                        activity.startPayment(activity.payVenueBean);
                    } else {

                        Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                        activity.onPaySuccess(activity.createPayRequest(activity.payVenueBean.getResOrder()));
                    }

                }

            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        // This toast does not re-enable submit; onFinish() does that.
        activity.showToast("网络异常，请重试", Toast.LENGTH_SHORT);

    }

    @Override
    public void onFinish() {
        // Runs after both success and failure, so the user can submit again after an error toast.
        super.onFinish();
        activity.submitText.setEnabled(true);
    }
}
