/*
 * Handles the server reply to a phone-binding request made from BindPhoneActivity. A 200 reply
 * with a body is parsed as a LoginResult. If errinfo is null, the handler stores the login state
 * and user id, restarts the notify service, sets the home refresh flag and marks the phone active
 * in prefs. It then returns the bound phone to the caller and finishes. Errors show a toast.
 * onFinish re-enables the submit button after every outcome, undoing the disable done before the
 * request.
 */
package com.valsavia.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.home.HomeActivity;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class BindPhoneSubmitHandler extends AsyncHttpResponseHandler {
    final BindPhoneActivity activity;

    /**
     * Number that was submitted; on success it is returned to the calling activity under the key
     * "phone".
     */
    private final String phone;

    BindPhoneSubmitHandler(BindPhoneActivity activity,String phone) {
        this.activity = activity;
        this.phone = phone;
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
            LoginResult result = JSONObject.parseObject(content, LoginResult.class);
            if (result == null) {
                activity.showToast("网络异常，保存失败", Toast.LENGTH_SHORT);
                return;
            }

            if (result.errinfo == null) {
                activity.saveLoginState(result);
                activity.serverDBImpl.saveUserId(result.iuserid);
                activity.restartNotifyService();
                HomeActivity.needRefresh = true;
                Bundle bundle = new Bundle();
                bundle.putString("phone",phone);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The result must be set before finish() so the caller receives RESULT_OK together
                // with the phone extra.
                activity.setResult(Activity.RESULT_OK,intent);

                activity.mApplication.getPrefs().put("isPhoneActive","1");
                activity.finish();
            } else {
                Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        activity.showToast("网络异常，保存失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loginButton.setEnabled(true);
    }
}
