/*
 * Processes the reply after QQ-registration profile data is saved. A 200 reply with a body is
 * parsed as a CmdBaseResult. If errinfo is null, the check-info screen opens and this activity
 * finishes, the same navigation the skip click performs. A null parse shows a save-failed toast,
 * and a server error shows errinfo itself.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

/**
 * 保存用户信息返回结果
 *
 */
class RegisterGetQQSaveHandler extends AsyncHttpResponseHandler {
    final RegisterGetQQActivity activity;

    RegisterGetQQSaveHandler(RegisterGetQQActivity activity) {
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
        // Empty bodies and non-200 codes fall through silently, and onFailure adds no message
        // either.
        if (statusCode == HttpStatus.SC_OK
                && StringUtils.isNotEmpty(content)) {
            CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
            if (result == null) {
                activity.showToast("网络异常，保存失败", Toast.LENGTH_SHORT);
                return;
            }

            if (result.errinfo == null) {
                ActivityLauncher.openUserCheckInfoWindow(activity);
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
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
