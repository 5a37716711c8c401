/*
 * Handles the main list request. onSuccess parses the body into activity.result; when errinfo is
 * null, the first page is cached to a file and updateList is called. When errinfo is set it is
 * shown in a toast, and a message containing the not-logged-in text also opens login. onFinish
 * always ends the list's refresh state.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.module.ballwill.result.BallWillListReuslt;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * 请求回调处理类
 */
class MainListRequestCallback extends AsyncHttpResponseHandler {
    private final BallWillMainActivity activity;

    MainListRequestCallback(BallWillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);

        if (statusCode == 200 && StringUtils.isNotEmpty(responseString) /* 数据 */) {
            // The result is stored on the activity before checks, because updateList and the error
            // branch read it from there.
            activity.result = JSON.parseObject(responseString, BallWillListReuslt.class);

            if (activity.result == null) {
                activity.showToast("", Toast.LENGTH_SHORT);
            } else if (activity.result.errinfo == null /* 请求成功 */) {
                // 保存起来
                if (activity.pageNo == 0) {
                    // Without a user id nothing is written. The file holds the user id joined
                    // directly to the raw JSON, so id 42 and body {...} give "42{...}".
                    if (UserSession.getInstance(activity.getApplicationContext()).getUserId() != null) {
                        FileUtils.writeFile("ballwillmain.txt", UserSession.getInstance(activity.getApplicationContext()).getUserId() + responseString, activity);
                    }
                }
                activity.updateList();

            } else {//请求失败，判断未登录
                activity.showToast(activity.result.errinfo, Toast.LENGTH_SHORT);
                // A substring match on the error text decides the login redirect; any other error
                // only shows the toast.
                if (activity.result.errinfo.contains("未登录")) {
                    AppContext.activityClass = BallWillMainActivity.class;
                    ActivityLauncher.openLogin((Context) activity);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after success and failure alike, so the pull-to-refresh state always ends.
        activity.listView.onRefreshComplete();
    }
}
