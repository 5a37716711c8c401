/*
 * Routes each incoming XMPP message for NotifyService by its sender. A sender starting with
 * NotifyService.accountSuffix carries a JSON ChatMessageBody, which becomes notification 1 and a
 * news broadcast. Any other sender is a chat friend whose entry is always updated. Unless that
 * friend is open in ChatActivity or the body is null, the message is saved, notification 2 may be
 * shown, and a friends broadcast is sent.
 */
package com.valsavia.utils;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.ballwill.friends.ChatActivity;
import com.valsavia.model.ballwill.friends.result.ChatMessageBody;
import com.valsavia.session.UserSession;
import com.valsavia.www.main.AppContext;

import org.jivesoftware.smack.packet.Message;

/**
 * 聊天内容监听器
 */
class IncomingMessageListener implements org.jivesoftware.smack.PacketListener {
	final NotifyService owner;

	IncomingMessageListener(NotifyService service) {
		this.owner = service;
	}

	public void processPacket(org.jivesoftware.smack.packet.Packet packet) {
		Message message = (Message) packet;
		String from = message.getFrom();
		UserSession uss = UserSession.getInstance(owner
				.getApplicationContext());
		String userName = uss.getUserId(); // 自己的id
		ChatManager chatManager = AppContext.getLocationCallback();
		// The length check rejects a sender equal to the suffix itself.
		if (from.length() > NotifyService.accountSuffix.length()
				&& from.startsWith(NotifyService.accountSuffix)) {
			ChatMessageBody result = JSONObject.parseObject(message.getBody(),
					ChatMessageBody.class);
			// A body that parses to null is dropped.
			if (result == null)
				return;
			Log.i("-------------------------------notify",
					message.getBody());
			owner.showNotification(1, result.getContent(), result.getType());
			Intent intent = new Intent("com.valsavia.home.news.action");
			intent.putExtra("type", result.getType());
			owner.sendBroadcast(intent);
		} else {
			// The friend id is the part of from before the first '@'; without an '@', substring(0,
			// -1) throws.
			chatManager.updateChatFriend(from.substring(0, from.indexOf("@")),
					userName);
			if ((ChatActivity.currentChatUserId != null
					&& !"".equals(ChatActivity.currentChatUserId) && from
					.substring(0, from.indexOf("@")).equals(
							ChatActivity.currentChatUserId))
					|| message.getBody() == null)
				return;
			ChatMessageBody result = JSONObject.parseObject(message.getBody(),
					ChatMessageBody.class);
			if (result == null)
				return;
			// Content type 图片 is saved with image flag "1", and everything else with "0".
			if (result.getContentType() != null && "图片".equals(result.getContentType())) {
				chatManager.saveMessage(userName, from.substring(0, from
						.indexOf("@")), "", result.getContent(), "1"/*isImage*/,
						owner.getCurrentTime(), userName, "", "1");
			} else {
				chatManager.saveMessage(userName, from.substring(0, from
						.indexOf("@")), "", result.getContent(), "0",
						owner.getCurrentTime(), userName, "", "1");
			}
			// Notification 2 is shown only when isAcceptNoti is true, which is the default when it
			// was never set; the broadcast is sent either way.
			if (owner.preferences.getBoolean("isAcceptNoti", true))
				owner.showNotification(2, "您有聊天消息", "");
			owner.sendBroadcast(new Intent("com.valsavia.home.friends.action"));
		}

	}
}
