/*
 * Refreshes the chat list: every message sent to this handler, whatever its what value, triggers
 * notifyDataSetChanged on ChatActivity.chatAdapter.
 */
package com.valsavia.model.ballwill.friends;

import android.os.Handler;
import android.os.Message;

class ChatMessageHandler extends Handler {
    final ChatActivity activity;

    ChatMessageHandler(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        activity.chatAdapter.notifyDataSetChanged();
    }
}
