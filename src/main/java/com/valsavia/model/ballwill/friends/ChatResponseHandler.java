package com.valsavia.model.ballwill.friends;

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
                    activity.showToast("", 0);
                } else {
                    if (activity.chatResult != null && activity.chatResult.errinfo == null) {
                        activity.appendSentMessage(activity.chatResult);
                    } else {
                        activity.showToast(activity.chatResult.errinfo, 0);
                    }
                }
            }
        }
    }

    @Override
    @Deprecated
    public void a(int statusCode, Throwable throwable, String response) {
        super.a(statusCode, throwable, response);
        activity.showToast("", 0);
    }

    @Override
    public void d() {
        super.d();
    }
}
