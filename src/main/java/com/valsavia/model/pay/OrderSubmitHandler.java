/*
 * Handles the response to an order submission for PayActivity2. onStart shows the progress
 * indicator, and onFinish hides it and re-enables the confirm button, whether the request
 * succeeded, failed or was ignored. A 200 response with a body is parsed into
 * activity.pendingOrder and saved through storeOrder. Free orders and pay type "4" then go
 * straight to onPaySuccess; other orders go to payByType, which starts the chosen channel. Server
 * error text and transport failures become toasts.
 */
package com.valsavia.model.pay;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResOrderSubmit;

import java.net.HttpURLConnection;

class OrderSubmitHandler extends AsyncHttpResponseHandler {
    final PayActivity2 activity;
    private final String payType;

    OrderSubmitHandler(PayActivity2 activity, String payType) {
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
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        Log.i("请求主页面数据", "结果-------" + arg1);
        if (arg0 != HttpURLConnection.HTTP_OK) {
            return;
        }
        if (!StringUtils.isNotEmpty(arg1)) {
            return;
        }
        // The result is kept on the activity, so storeOrder, buildPayResult and payByType all read
        // the same object. A null parse also replaces any earlier pending order with null.
        activity.pendingOrder = JSON.parseObject(arg1, ResOrderSubmit.class);
        if (activity.pendingOrder == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
            return;
        }

        String errInfo = activity.pendingOrder.getErrinfo();
        if (errInfo != null) {
            Toast.makeText(activity.getApplicationContext(), errInfo, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.storeOrder(activity.pendingOrder);

        // Free orders and payType "4" need no channel: they go to the success screen at once.
        if (activity.isFree() || payType.equals("4")) {
            Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
            activity.onPaySuccess(activity.buildPayResult(activity.pendingOrder));
        } else {
            activity.payByType(activity.pendingOrder);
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
        activity.confirmButton.setEnabled(true);
        activity.hidePb();
    }
}
