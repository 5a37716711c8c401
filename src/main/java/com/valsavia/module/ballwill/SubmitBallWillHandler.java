/*
 * Handles the submit response for BallWillCreateActivity under a progress dialog shown in onStart
 * and dismissed in onFinish. A 200 response without errinfo opens BallWillImportQQDialogActivity.
 * Errors are toasted, and a failed request shows the create-failure toast.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class SubmitBallWillHandler extends AsyncHttpResponseHandler {
    final BallWillCreateActivity activity;

    SubmitBallWillHandler(BallWillCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog shown here is dismissed in onFinish().
        activity.showProgressDialog("请稍候", "正在提交");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);

            if (result == null) {
                activity.showToast("网络数据异常", Toast.LENGTH_SHORT);
            } else if (result.errinfo == null) {
                // Unlike CreateBallWillHandler, this path starts the next screen without finishing
                // the create activity, so the create screen stays underneath.
                Intent intent = new Intent(activity, BallWillImportQQDialogActivity.class);
                activity.startActivity(intent);
            } else {
                activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
                // For the not-logged-in error, BallWillCreateActivity is stored in
                // AppContext.activityClass before login is opened, the same pattern
                // BallWillDetailHandler follows for its own screen.
                if (result.errinfo.contains("未登录")) {
                    AppContext.activityClass = BallWillCreateActivity.class;
                    ActivityLauncher.openLogin((Context) activity);
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable arg1, String content) {
        super.onFailure(statusCode, arg1, content);
        activity.showToast("创建失败!", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dissmissProgressDialog();
    }
}
