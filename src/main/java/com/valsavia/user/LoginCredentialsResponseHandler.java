/*
 * Handles a credential login reply for the login screen. It carries the username and password that
 * were sent, so they can be stored once the server accepts them.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class LoginCredentialsResponseHandler extends AsyncHttpResponseHandler {

    final LoginActivity activity;

    private final String username;
    private final String password;

    LoginCredentialsResponseHandler(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            LoginResult loginResult = JSON.parseObject(content, LoginResult.class);
            // Credentials are saved only when errinfo is null, before onLoginSuccess runs;
            // LoginAccountTextWatcher compares the phone field against this UserName. Non-200 or
            // empty replies do nothing here.
            if (loginResult.errinfo == null) {
                activity.mApplication.getPreferences().putString("UserName", username);
                activity.mApplication.getPreferences().putString("Password", password);
                activity.onLoginSuccess(loginResult);
            } else {
                activity.showToast(loginResult.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }
}
