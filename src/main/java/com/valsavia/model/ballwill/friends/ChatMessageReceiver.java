/*
 * Receives incoming XMPP chat messages through Smack for ChatActivity. Each body is parsed from
 * JSON as a ChatMessageBody; a content type of 图片 becomes an image entry with flag 1, and anything
 * else a text entry with flag 0. The entry is appended to chatItems, saved through serverDBImpl
 * when this chat is the one currently open, and uiHandler is then signalled to refresh the
 * display.
 */
package com.valsavia.model.ballwill.friends;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.coach.result.CoachChatContainerBean;
import com.valsavia.model.ballwill.friends.result.ChatMessageBody;

import org.jivesoftware.smack.packet.Message;

class ChatMessageReceiver implements org.jivesoftware.smack.MessageListener {
    final ChatActivity activity;

    ChatMessageReceiver(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void processMessage(final org.jivesoftware.smack.Chat connection, final Message message) {
        final String from = message.getFrom().substring(0,

        message.getFrom().indexOf("@") + 1);

        // 解析返回来的数据
        final ChatMessageBody object = JSONObject.parseObject(
                message.getBody(), ChatMessageBody.class);
        // A body that parses to null is dropped: nothing is added, saved or signalled.
        if (object == null) {
            return;
        }

        // 图片信息
        if ("图片".equals(object.getContentType())) {
            // Each entry is attributed to chatUserId, the peer of this chat, and stamped with the
            // local time from currentTimeString at receipt, not with any time carried in the
            // message.
            activity.chatItems.add(new CoachChatContainerBean(
                    activity.currentTimeString(),
                    activity.chatUserId, object.getContent(), "1"));
            // The message is stored only when both ids are non-null and the static
            // currentChatUserId equals this activity's chatUserId; otherwise it is shown but not
            // saved.
            if ((activity.chatUserId != null)
                    && (ChatActivity.currentChatUserId != null)
                    && ChatActivity.currentChatUserId
                            .equals(activity.chatUserId)) {
                // The fifth argument is the same type flag as on the displayed entry (1 here, 0 in
                // the text branch), while the final 0 is the same for both kinds.
                activity.serverDBImpl.saveMessage(activity.myUserId,
                        activity.chatUserId, activity.chatUserName,
                        object.getContent(),
                        "1", activity.currentTimeString(),
                        activity.myUserId, activity.myUserName,
                        "0");
            }
        } else {
            activity.chatItems.add(new CoachChatContainerBean(
                    activity.currentTimeString(),
                    activity.chatUserId,
                    // 文本消息
                    object.getContent(),

                    "0"));
            if ((activity.chatUserId != null)
                    && (ChatActivity.currentChatUserId != null)
                    && ChatActivity.currentChatUserId
                            .equals(activity.chatUserId)) {
                activity.serverDBImpl.saveMessage(activity.myUserId,
                        activity.chatUserId, activity.chatUserName,
                        object.getContent(),
                        "0", activity.currentTimeString(),
                        activity.myUserId, activity.myUserName,
                        "0");
            }
        }

        // 发消息，以更新显示
        activity.uiHandler.sendEmptyMessage(0);
    }
}
