/*
 * Reports the outcome of sending a private message from CoachDetailsNewActivity as a toast.
 */
package com.valsavia.model.coach;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.coach.result.CoachChatResult;
import com.valsavia.utils.StringUtils;

/**
 * 私信发送结果回调.
 */
class CoachChatResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachDetailsNewActivity activity;

    CoachChatResponseHandler(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // A non-200 status or an empty body produces no toast at all.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            CoachChatResult JSON = JSONObject.parseObject(content, CoachChatResult.class);
            // A body that parses to null is reported as a network problem; a null errinfo means
            // the message was sent, otherwise the server's errinfo text is shown.
            if (JSON == null) {
                activity.showToast("网络异常", Toast.LENGTH_SHORT);
            } else {
                if (JSON != null && JSON.errinfo == null) {
                    activity.showToast("发送成功", Toast.LENGTH_SHORT);
                } else {
                    activity.showToast(JSON.errinfo, Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
