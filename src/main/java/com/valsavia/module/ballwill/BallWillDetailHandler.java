/*
 * Turns the club-detail response into state on BallWillDetailActivity. A 200 response with a body
 * is parsed into BallWillDetailResult and stored in detailResult, then handed to applyDetailResult
 * when errinfo is null. Server errors are toasted, and a failed request shows a toast through the
 * activity's mApplication.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class BallWillDetailHandler extends AsyncHttpResponseHandler {

    final BallWillDetailActivity activity;
    BallWillDetailHandler(BallWillDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            // The parsed result is stored before it is checked, so detailResult holds the latest
            // response even when that response carries errinfo.
            activity.detailResult = JSON.parseObject(content, BallWillDetailResult.class);
            if (activity.detailResult == null) {
                activity.showToast("网络数据异常", Toast.LENGTH_SHORT);
            } else if (activity.detailResult.errinfo == null) {
                activity.applyDetailResult(activity.detailResult);
            } else {
                activity.showToast(activity.detailResult.errinfo, Toast.LENGTH_SHORT);
                // For the not-logged-in error, BallWillDetailActivity is recorded in
                // AppContext.activityClass before login is opened; the error toast above is still
                // shown first.
                if (activity.detailResult.errinfo.contains("未登录")) {
                    AppContext.activityClass = BallWillDetailActivity.class;
                    ActivityLauncher.openLogin((Context) activity);
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable arg1, String errorInfo) {
        super.onFailure(statusCode, arg1, errorInfo);
        Toast.makeText(activity.mApplication, "请求失败", Toast.LENGTH_SHORT).show();

    }
}
