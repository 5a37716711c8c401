/*
 * Handles the response to an order submission that may be a sign-up. The progress indicator is
 * shown on start and hidden on finish, and transport failures and server error text become toasts.
 * A 200 response with a body is parsed into a ResOrderSubmit and saved with storeOrder before any
 * branching, so the order is stored on every path that follows. A sign-up then shows a toast and
 * closes the activity. For a payment, the activity closes when no pay box is chosen, the box's tag
 * is "0", or the pay type is "4"; otherwise payByType starts the channel.
 */
package com.valsavia.model.pay;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResOrderSubmit;

import java.net.HttpURLConnection;

class SubmitResponseHandler extends AsyncHttpResponseHandler {
    final PayActivity2 activity;
    private final boolean signUp;
    private final String payType;

    SubmitResponseHandler(PayActivity2 activity, boolean signUp, String payType) {
        this.activity = activity;
        this.signUp = signUp;
        this.payType = payType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showPb();
    }

    @Override
    @Deprecated
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        Log.i("请求主页面数据", "结果-------" + arg1);
        if (arg0 != HttpURLConnection.HTTP_OK) {
            return;
        }
        if (!StringUtils.isNotEmpty(arg1)) {
            return;
        }
        ResOrderSubmit result = JSON.parseObject(arg1, ResOrderSubmit.class);
        if (result == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
            return;
        }

        String errInfo = result.getErrinfo();
        if (errInfo != null) {
            Toast.makeText(activity.getApplicationContext(), errInfo, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.storeOrder(result);

        if (signUp) {
            // 报名的提示方式跟支付的方式有点不同
            Toast.makeText(activity.getApplicationContext(), "报名成功", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        // selectedPayBox is tested for null first, so getTag is only called on a real box. For
        // example, tag "0" with pay type "1" finishes at once without calling payByType.
        if (activity.selectedPayBox == null || activity.selectedPayBox.getTag().toString().equals("0") || payType.equals("4")) {
            Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            if (activity.selectedPayBox == null || activity.selectedPayBox.getTag().toString().equals("0") || payType.equals("4")) {
                Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                activity.payByType(result);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int arg0, Throwable arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hidePb();
    }
}
