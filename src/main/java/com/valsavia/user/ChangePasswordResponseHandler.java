/*
 * Handles the server's reply to a password change made on the get-back-password screen.
 * AppContext.reportEvent is called as the request starts and AppContext.reset when it finishes,
 * whatever the outcome. A 200 reply with a non-empty body is parsed into the activity's
 * passwordBean, and a null error field means success.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.GetPasswordBean;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

import org.apache.http.HttpStatus;

class ChangePasswordResponseHandler extends AsyncHttpResponseHandler {

    final GetBackPasswordActivity activity;

    ChangePasswordResponseHandler(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppContext.reportEvent("请稍候", "正在请求");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            activity.passwordBean = JSON.parseObject(content, GetPasswordBean.class);
            // Success clears both password boxes before finishing, so nothing typed stays on
            // screen; otherwise the server's error text is shown and the screen stays open.
            if (activity.passwordBean.getErrinfo() == null) {
                activity.newPasswordEdit.setText("");
                activity.confirmPasswordEdit.setText("");
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, activity.passwordBean.getErrinfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable e, String content) {
        super.onFailure(statusCode, e, content);
        // Transport failures get a generic failure toast.
        Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AppContext.reset();
    }
}
