/*
 * Handles the reply to a follow or unfollow request from CoachDetailsNewActivity. The request is
 * taken to be the opposite of the activity's current collected flag. On success the flag flips,
 * and the activity's handler gets message 2 after an unfollow or 1 after a follow.
 */
package com.valsavia.model.coach;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResBase;

/**
 * 关注/取消关注.
 */
class CoachDetailsFollowResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachDetailsNewActivity activity;

    CoachDetailsFollowResponseHandler(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            ResBase parseObject = JSONObject.parseObject(content,
                    ResBase.class);
            if (parseObject == null) {
                Toast.makeText(activity.getApplicationContext(),
                        "请求数据失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String errinfo = parseObject.getErrinfo();
            if (errinfo == null) {
                // The flag is read before it changes, so its old value picks the case; for
                // example, collected true gives the unfollow toast, sets false and sends message
                // 2.
                if (activity.collected) {
                    Toast.makeText(activity.getApplicationContext(),
                            "取消关注成功", Toast.LENGTH_SHORT).show();
                    activity.collected = false;
                    activity.handler.sendEmptyMessage(2);
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            "关注成功", Toast.LENGTH_SHORT).show();
                    activity.collected = true;
                    activity.handler.sendEmptyMessage(1);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        errinfo, Toast.LENGTH_SHORT).show();
            }

        }
    }
}
