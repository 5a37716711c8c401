/*
 * Handles the reply to the login request sent from the register screen with the new credentials.
 * If a 200 reply parses to a LoginResult with no errinfo, the user name and password are written
 * to the app prefs. RegisterActivity.onRegisterSuccess then receives the result and the name. An
 * errinfo is shown as a toast, and a null parse shows a network-error toast.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class RegisterLoginHandler extends AsyncHttpResponseHandler {
    final RegisterActivity activity;

    /**
     * Credentials captured when the request was built, so the handler stores exactly what was
     * sent.
     */
    private final String userName;

    private final String password;

    RegisterLoginHandler(RegisterActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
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
            LoginResult loginResult = JSON.parseObject(content, LoginResult.class);
            if (loginResult == null) {
                activity.showToast("网络异常", Toast.LENGTH_SHORT);
                return;
            }

            if (loginResult.errinfo == null) {
                // Written before the success callback, so anything that callback triggers can
                // already read the stored credentials.
                activity.mApplication.getPrefs().put("UserName", userName);
                activity.mApplication.getPrefs().put("Password", password);
                activity.onRegisterSuccess(loginResult, userName);
            } else {
                activity.showToast(loginResult.errinfo, Toast.LENGTH_SHORT);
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
