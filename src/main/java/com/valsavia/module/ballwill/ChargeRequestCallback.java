/*
 * Handles responses to a charge request from BallWillEditChargeActivity. Only onSuccess acts: it
 * parses the body as CmdBaseResult and shows a toast, while onStart, onFailure and onFinish only
 * call super.
 */
package com.valsavia.module.ballwill;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

/**
 * 请求回调处理类
 */
class ChargeRequestCallback extends AsyncHttpResponseHandler {
    private final BallWillEditChargeActivity activity;

    ChargeRequestCallback(BallWillEditChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);

        Log.i("请求主页面数据", s + "");
        // A non-200 status or an empty body is ignored, with no toast.
        if (i == 200 && StringUtils.isNotEmpty(s) /* 数据 */) {
            CmdBaseResult result = JSON.parseObject(s, CmdBaseResult.class);

            if (result == null) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            } else if (result.errinfo == null /* 请求成功 */) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFailure(int i, Throwable throwable, String s) {
        // A failed request gives no feedback and does not change the activity's list.
        super.onFailure(i, throwable, s);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
