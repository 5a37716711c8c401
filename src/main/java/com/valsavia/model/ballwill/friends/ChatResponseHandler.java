package com.valsavia.model.ballwill.friends;

import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.e;
import com.valsavia.model.coach.result.CoachChatResult;
import com.valsavia.utils.StringUtils;

class ChatResponseHandler extends e {

    final ChatActivity activity;

    ChatResponseHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    @Deprecated
    public void a(int statusCode, String response) {
        super.a(statusCode, response);
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(response)) {
                activity.chatResult = JSONObject.parseObject(response, CoachChatResult.class);
                if (activity.chatResult == null) {
                    activity.showToast("", Toast.LENGTH_SHORT);
                } else {
                    if (activity.chatResult != null && activity.chatResult.errinfo == null) {
                        activity.appendSentMessage(activity.chatResult);
                    } else {
                        activity.showToast(activity.chatResult.errinfo, Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    @Override
    @Deprecated
    public void a(int statusCode, Throwable throwable, String response) {
        super.a(statusCode, throwable, response);
        activity.showToast("", Toast.LENGTH_SHORT);
    }

    @Override
    public void d() {
        super.d();
    }
}
