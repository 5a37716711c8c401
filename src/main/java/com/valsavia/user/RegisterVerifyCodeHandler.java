/*
 * Handles the reply to a request for an SMS verification code. A 200 reply with a body is parsed
 * straight into RegisterActivity.vailCodeResult, so the activity keeps the latest reply even when
 * that reply carries an error. A null parse or an errinfo shows a toast and stops. Only a clean
 * reply starts the activity's countdown timer.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.VailCodeResult;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class RegisterVerifyCodeHandler extends AsyncHttpResponseHandler {
    final RegisterActivity activity;

    RegisterVerifyCodeHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == HttpStatus.SC_OK
                && StringUtils.isNotEmpty(content)) {
            // Stored on the activity rather than in a local, overwriting any earlier result.
            activity.vailCodeResult = JSON.parseObject(content, VailCodeResult.class);
            if (activity.vailCodeResult == null) {
                activity.showToast("网络异常", Toast.LENGTH_SHORT);
                return;
            }

            if (activity.vailCodeResult.errinfo != null) {
                activity.showToast(activity.vailCodeResult.errinfo, Toast.LENGTH_SHORT);
                return;
            }

            activity.countDownTimer.start();
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
