/*
 * Handles the reply to a chat request for ChatActivity. On status 200 with a non-empty body it
 * parses the JSON into a CoachChatResult and stores it in the activity's chatResult field. It then
 * either appends the message or shows the returned errinfo as a short toast. A failed request
 * shows a short toast instead.
 */
package com.valsavia.model.ballwill.friends;

import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.coach.result.CoachChatResult;
import com.valsavia.utils.StringUtils;

class ChatResponseHandler extends AsyncHttpResponseHandler {

    /**
     * The activity whose chatResult field and UI methods the callbacks write to.
     */
    final ChatActivity activity;

    ChatResponseHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(response)) {
                // Parsing replaces the activity's shared chatResult, so an earlier result is
                // overwritten even when this reply carries an error.
                activity.chatResult = JSONObject.parseObject(response, CoachChatResult.class);
                if (activity.chatResult == null) {
                    activity.showToast("", Toast.LENGTH_SHORT);
                } else {
                    // A null errinfo is treated as success; any non-null errinfo, even an empty
                    // one, becomes the toast text.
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
    public void onFailure(int statusCode, Throwable throwable, String response) {
        super.onFailure(statusCode, throwable, response);
        activity.showToast("", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
