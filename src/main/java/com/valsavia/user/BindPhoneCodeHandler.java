/*
 * Handles the reply to a verification-code request from the phone-binding screen. A progress
 * dialog appears when the request starts and is dismissed in onFinish, which runs after success or
 * failure. A parsed result with no error text starts the activity's countdown timer.
 */
package com.valsavia.user;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.VailCodeResult;

import org.apache.http.HttpStatus;

class BindPhoneCodeHandler extends AsyncHttpResponseHandler {

    final BindPhoneActivity activity;

    BindPhoneCodeHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgressDialog("请稍候", "登录中...");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------"+content);
        // Non-200 replies or a null body do nothing here; only the dialog is dismissed later.
        if (statusCode == HttpStatus.SC_OK && content != null) {
            handleCodeResult(content);
        }
    }

    private void handleCodeResult(String content) {
        // Stored on the activity rather than locally; a null parse result is reported as a network
        // problem.
        activity.vailCodeResult = JSON.parseObject(content, VailCodeResult.class);
        if (activity.vailCodeResult == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (activity.vailCodeResult.errinfo == null) {
            // 启动倒计时
            activity.countDownTimer.start();
        } else {
            activity.showToast(activity.vailCodeResult.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable e, String content) {
        super.onFailure(statusCode, e, content);
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dissmissProgressDialog();
    }
}
