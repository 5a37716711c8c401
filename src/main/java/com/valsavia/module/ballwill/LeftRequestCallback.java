/*
 * Handles the response for BallWillLeftActivity. onSuccess parses the body into activity.result
 * and calls updateViews when errinfo is null. onFinish stops the list's refresh indicator on every
 * outcome.
 */
package com.valsavia.module.ballwill;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.module.ballwill.result.BallWillLeftResult;
import com.valsavia.utils.StringUtils;

/**
 * 请求回调处理类
 */
class LeftRequestCallback extends AsyncHttpResponseHandler {
    private final BallWillLeftActivity activity;

    LeftRequestCallback(BallWillLeftActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);

        if (statusCode == 200 && StringUtils.isNotEmpty(responseString)/* 数据 */) {
            // The parsed object replaces activity.result even when it carries an error, so
            // updateViews and later code read the latest response.
            activity.result = JSON.parseObject(responseString, BallWillLeftResult.class);

            if (activity.result == null) {
                activity.showToast("", Toast.LENGTH_SHORT);
            } else if (activity.result.getErrinfo() == null /* 请求成功 */) {
                // updateViews is only reached with a result that has no error, which is the only
                // state it is called in here.
                activity.updateViews();
            } else {
                activity.showToast(activity.result.getErrinfo(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // This runs after both success and failure, so the pull-to-refresh spinner never stays
        // stuck.
        activity.listView.onRefreshComplete();
    }
}
