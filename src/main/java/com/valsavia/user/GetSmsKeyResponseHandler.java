/*
 * Handles the reply to an SMS code request on the get-back-password screen. The request is
 * bracketed by AppContext.reportEvent at start and AppContext.reset at finish. A 200 reply with a
 * non-empty body is stored in the activity's smsKeyBean.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.GetSmsKeyBean;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

import org.apache.http.HttpStatus;

class GetSmsKeyResponseHandler extends AsyncHttpResponseHandler {

    final GetBackPasswordActivity activity;

    GetSmsKeyResponseHandler(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppContext.reportEvent("请稍候", "");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            activity.smsKeyBean = JSON.parseObject(content, GetSmsKeyBean.class);
            if (activity.smsKeyBean.getErrinfo() == null) {
                // No error text means the code was sent: the activity's countdown timer starts and
                // a confirmation toast appears.
                activity.countDownTimer.start();
                Toast.makeText(activity, "已经发送", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.smsKeyBean.getErrinfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable e, String content) {
        // Failures only reach the base class; the user gets no message from this handler.
        super.onFailure(statusCode, e, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AppContext.reset();
    }
}
