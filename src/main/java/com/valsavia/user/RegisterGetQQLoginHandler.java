/*
 * Processes the login reply for the QQ registration screen. The body is logged first. A 200 reply
 * with content is then parsed as a LoginResult. A null result or a non-null errinfo shows a toast,
 * and a clean result is handed to onQqRegisterSuccess. The server's errinfo text is not shown; a
 * fixed retry message replaces it. Failures and non-200 or empty replies give no feedback here.
 */
package com.valsavia.user;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class RegisterGetQQLoginHandler extends AsyncHttpResponseHandler {
    final RegisterGetQQActivity activity;

    RegisterGetQQLoginHandler(RegisterGetQQActivity activity) {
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
        Log.i("请求主页面数据", "结果-------" + content);
        if (statusCode == HttpStatus.SC_OK
                && StringUtils.isNotEmpty(content)) {
            LoginResult loginResult = JSON.parseObject(content, LoginResult.class);
            if (loginResult == null) {
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }

            if (loginResult.errinfo == null) {
                activity.onQqRegisterSuccess(loginResult);
            } else {
                Toast.makeText(activity, "登陆失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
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
