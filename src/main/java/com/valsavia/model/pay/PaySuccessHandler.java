/*
 * Handles an HTTP reply for PaySuccessActivity and brackets it with the progress bar, which
 * onStart shows and onFinish hides. onSuccess parses a 200 reply into ResDeliverySuccess. It then
 * shows either the success view, with the phone number and validation code, or the failure view
 * with a toast. onFailure always shows the failure view. main_sv is made visible once a reply
 * parses or the request fails.
 */
package com.valsavia.model.pay;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.ResDeliverySuccess;

class PaySuccessHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PaySuccessActivity activity;

    PaySuccessHandler(PaySuccessActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the progress bar; onFinish() hides it again, so keep the two calls paired.
     */
    @Override
    public void onStart() {
        super.onStart();
        activity.showPb();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);

        // A non-200 status or empty content changes no view, so main_sv keeps whatever visibility
        // it had.
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {

                ResDeliverySuccess bean = JSON.parseObject(content,
                        ResDeliverySuccess.class);

                // Covers a body that parses to null, which is treated like a failed request.
                if (bean != null) {// java对象不为空
                    activity.findViewById(R.id.main_sv).setVisibility(View.VISIBLE);

                    String errinfo = bean.getErrinfo();

                    // Any non-null errinfo, even an empty one, counts as an error.
                    if (errinfo != null) {
                        Toast.makeText(activity.getApplicationContext(), errinfo,
                                Toast.LENGTH_SHORT).show();
                        activity.orderSuccessView.setVisibility(View.GONE);
                        activity.orderFailView.setVisibility(View.VISIBLE);
                    } else {// 更新界面数据
                        activity.findViewById(R.id.tv_order_note).setVisibility(View.VISIBLE);
                        // The flag and the code are stored on the activity as well as shown, so
                        // they outlive this callback.
                        activity.validateShown = true;
                        activity.validateCode = bean.getValidatecode();
                        activity.orderSuccessView.setVisibility(View.VISIBLE);
                        activity.orderFailView.setVisibility(View.GONE);
                        // The number comes from the "PhoneNum" setting; if it is unset, the label
                        // shows an empty number.
                        String phoneno = activity.mApplication.getSettings().getString(
                                "PhoneNum", "");
                        activity.phoneView.setText("您的手机号: " + phoneno);
                        // With no code the line is hidden; otherwise only its text is set and its
                        // visibility is left unchanged.
                        if (activity.validateCode == null) {
                            activity.validateView.setVisibility(View.GONE);
                        } else {
                            activity.validateView.setText("您的验证码: "
                                    + activity.validateCode);
                        }
                    }

                } else { // java对象为空
                    Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                            Toast.LENGTH_SHORT).show();
                    activity.orderSuccessView.setVisibility(View.GONE);
                    activity.orderFailView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        // main_sv is shown here too, so the screen content also appears after a network failure.
        activity.findViewById(R.id.main_sv).setVisibility(View.VISIBLE);
        Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                Toast.LENGTH_SHORT).show();
        activity.orderSuccessView.setVisibility(View.GONE);
        activity.orderFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hidePb();
    }
}
