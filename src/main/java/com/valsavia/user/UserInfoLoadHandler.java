/*
 * Loads the profile shown by UserInfoActivity. A progress dialog opens in onStart and closes in
 * onFinish, so it is dismissed after success, failure or a parse error alike. A 200 reply with a
 * body replaces activity.userInfo as a whole. With no errinfo the activity fills its views;
 * otherwise the error is toasted.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.UserInfoBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

import org.apache.http.HttpStatus;

/**
 * 获取用户资料信息
 *
 */
class UserInfoLoadHandler extends AsyncHttpResponseHandler {
    final UserInfoActivity activity;

    UserInfoLoadHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgressDialog("请稍候", "正在获取数据");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == HttpStatus.SC_OK
                && StringUtils.isNotEmpty(content)) {
            // The field listeners read and update this object, so it must be loaded before they
            // run.
            activity.userInfo = JSON.parseObject(content, UserInfoBean.class);
            if (activity.userInfo == null) {
                activity.showToast("网络异常", Toast.LENGTH_SHORT);
                return;
            }

            if (activity.userInfo.getErrinfo() == null) {
                activity.fillUserInfo();
            } else {
                Toast.makeText(activity, activity.userInfo.getErrinfo(), Toast.LENGTH_SHORT).show();
                // An error mentioning not being logged in stores UserInfoActivity in
                // AppContext.activityClass and then opens the login screen.
                if(activity.userInfo.getErrinfo().contains("未登录")){
                    AppContext.activityClass = UserInfoActivity.class;
                    ActivityLauncher.openLogin(activity);
                }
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
        activity.dissmissProgressDialog();
    }
}
