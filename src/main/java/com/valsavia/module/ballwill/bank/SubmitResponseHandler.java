/*
 * Handles the response to the dialog's submit request by showing a progress event, parsing the
 * JSON reply and then toasting a success or error message. On success with no error info it
 * dismisses the host dialog. onFinish runs after either outcome, so the host's submitButton is
 * re-enabled and AppContext.reset() is called whether the request worked or not.
 */
package com.valsavia.module.ballwill.bank;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.mem.result.BallBalanceResult;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class SubmitResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final JoinMemberDialog host;

    SubmitResponseHandler(JoinMemberDialog dialog) {
        this.host = dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppContext.reportEvent("请稍候", "正在提交数据...");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);
        // Nothing is shown for a non-200 status or an empty body; those responses fall straight
        // through to onFinish.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            BallBalanceResult result = JSON.parseObject(content, BallBalanceResult.class);
            // A null errinfo is taken as success; any non-null errinfo is shown to the user as the
            // toast text, and the dialog stays open.
            if (result.errinfo == null) {
                AppContext.showToast("修改成功！", Toast.LENGTH_SHORT);
                host.dismissDialog();
            } else {
                AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        AppContext.showToast("检查网络连接~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after both onSuccess and onFailure, so the submit button is usable again even after
        // a network error.
        host.submitButton.setEnabled(true);
        AppContext.reset();
    }
}
