/*
 * Handles the verification-code reply: a 200 reply with text is parsed onto the activity, then the
 * activity either shows the error or starts the resend countdown.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.VailCodeResult;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class VerifyCodeCallback extends AsyncHttpResponseHandler {

    final LoginNewActivity activity;

    VerifyCodeCallback(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            // Stored on the activity before the error check, so the field holds the latest reply
            // even when that reply carried an error.
            activity.verifyCodeResult = JSON.parseObject(content, VailCodeResult.class);
            if (activity.verifyCodeResult.errinfo != null) {
                activity.showToast(activity.verifyCodeResult.errinfo, Toast.LENGTH_SHORT);
                return;
            }
            // 启动倒计时
            activity.countDownTimer = activity.new CodeCountDownTimer();
            activity.countDownTimer.start();
        }
    }
}
