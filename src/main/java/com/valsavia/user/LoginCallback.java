/*
 * Handles the login reply: a 200 reply with text is parsed into LoginResult, and the activity then
 * either completes the login or toasts the server's error text.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class LoginCallback extends AsyncHttpResponseHandler {

    final LoginNewActivity activity;

    LoginCallback(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // Any other status, or content that is blank or the text "null", is ignored and the user
        // sees nothing.
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            LoginResult loginResult = JSON.parseObject(content, LoginResult.class);
            // Only a null errinfo counts as success; any error text, even a blank one, goes to the
            // toast.
            if (loginResult.errinfo == null) {
                activity.onLoginSuccess(loginResult);
            } else {
                activity.showToast(loginResult.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }
}
