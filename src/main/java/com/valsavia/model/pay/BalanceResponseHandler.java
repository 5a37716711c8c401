/*
 * Handles the response to a balance lookup for PayActivity2. The progress indicator is shown on
 * start and hidden on finish. A 200 response with a body is parsed into a ResUsrinfo. Server error
 * text is shown as a toast, and the not-logged-in or bad-token message also logs the user out.
 * Otherwise the balance is written to activity.balanceAmount and the balance row in payViews is
 * updated.
 */
package com.valsavia.model.pay;

import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResUsrinfo;

import java.net.HttpURLConnection;

class BalanceResponseHandler extends AsyncHttpResponseHandler {
    final PayActivity2 activity;

    BalanceResponseHandler(PayActivity2 activity) {
        this.activity = activity;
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
        // Non-200 codes and empty bodies end with no toast, so the balance row keeps whatever it
        // showed before.
        if (arg0 != HttpURLConnection.HTTP_OK) {
            return;
        }
        if (!StringUtils.isNotEmpty(arg1)) {
            return;
        }
        ResUsrinfo userInfo = JSON.parseObject(arg1, ResUsrinfo.class);
        if (userInfo == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
            return;
        }

        String errInfo = userInfo.getErrinfo();
        if (errInfo != null) {
            Toast.makeText(activity.getApplicationContext(), errInfo, Toast.LENGTH_SHORT).show();
            if ("用户未登录或令牌错误!".equals(errInfo)) {
                activity.logout();
            }
            return;
        }

        activity.balanceAmount = userInfo.getBalance();
        // Null, empty and "0" are all stored as "0" and disable the balance box. For example, a
        // null balance shows "0元" with a grey, disabled row.
        if (activity.balanceAmount == null || activity.balanceAmount.equals("") || activity.balanceAmount.equals("0")) {
            activity.balanceAmount = "0";
            activity.payViews.balanceBox.setEnabled(false);
            activity.payViews.balanceNameView.setTextColor(Color.GRAY);
        } else {
            activity.payViews.balanceNameView.setTextColor(Color.BLACK);
        }
        activity.payViews.balanceValueView.setText(new StringBuilder(String.valueOf(activity.balanceAmount)).append("元").toString());
    }

    @Override
    @Deprecated
    public void onFailure(int arg0, Throwable arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hidePb();
    }
}
