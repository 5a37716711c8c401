/*
 * Handles the main login reply for the login screen and routes the user afterwards. Any non-null
 * parsed result triggers a list-refresh broadcast. With no error text, the login state and user id
 * are saved, the notify service restarts, and the screen moves to QQ registration, back to the
 * caller, or home. Error text that mentions QQ or binding also leads to QQ registration.
 */
package com.valsavia.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.LoginResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

import org.apache.http.HttpStatus;

class LoginResponseHandler extends AsyncHttpResponseHandler {

    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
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
        Log.i("请求主页面数据", "结果-------"+content);
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            LoginResult loginResult = JSON.parseObject(content, LoginResult.class);
            if (loginResult == null) {
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                // Sent before the error check, so listeners refresh even when login failed.
                activity.sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
                if (loginResult.errinfo == null) {
                    activity.saveLoginState(loginResult);
                    activity.serverDBImpl.saveUserId(loginResult.iuserid);

                    activity.restartNotifyService();
                    // Sent again after the user id and service are updated.
                    activity.sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));

                    // An isfirstlogin value of "1" opens QQ registration with action "1"; any
                    // other value, including null, takes the normal path.
                    if (loginResult.isfirstlogin != null && "1".equals(loginResult.isfirstlogin)) {
                        // 首次登陆
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "1");
                        ActivityLauncher.openRegisterGetQQ(activity, bundle);
                        activity.finish();
                    } else {
                        // A non-null AppContext.activityClass is cleared and the screen just
                        // finishes, returning to the screen below; otherwise home is opened first.
                        if (AppContext.activityClass != null) {
                            AppContext.activityClass = null;
                            activity.finish();
                        } else {
                            ActivityLauncher.openHome(activity);
                            activity.finish();
                        }
                    }

                } else {
                    // 需要绑定QQ
                    if (loginResult.errinfo != null && (loginResult.errinfo.contains("QQ") || loginResult.errinfo.contains("绑定"))) {
                        // Reached when errinfo contains "QQ" or "绑定"; other errors fall to the
                        // generic failure toast.
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "1");
                        ActivityLauncher.openRegisterGetQQ(activity, bundle);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, "登陆失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable e, String content) {
        super.onFailure(statusCode, e, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }
}
