/*
 * Every method forwards to an inherited ServerDBImpl call or to its dbHelper, and often two or
 * three names share one target, so behaviour changes belong in ServerDBImpl. Several pairs of
 * methods take the user and friend ids in opposite orders but pass them on the same way. Check
 * each signature before calling, because swapped String ids compile without complaint.
 */
package com.valsavia.utils;

import android.content.Context;

import com.valsavia.www.server.object1.BaseItem;
import com.valsavia.www.server.object1.ResAndroidVersion;

import java.util.List;
import java.util.Map;

/**
 * The newer names of ServerDBImpl's local store (chat rows, chat friends, search history,
 * footprints in valsavia.db) and of its blocking requests.
 */
public class ChatManager extends ServerDBImpl {

	/**
	 * The context goes straight to ServerDBImpl; the dbHelper used below is inherited from it.
	 */
	public ChatManager(Context context) {
		super(context);
	}

	/** Opens (creates when new) the chat table of the logged-in user. */
	public void setUserId(String userId) {
		createChatTable(userId);
	}

	public void saveUserId(String userId) {
		createChatTable(userId);
	}

	/**
	 * Like saveUserId, this is identical to setUserId: each just runs createChatTable with the
	 * given id.
	 */
	public void reload(String userId) {
		createChatTable(userId);
	}

	public void saveMessage(String table, String fromid, String fromname, String content, String isimage,
			String ctime, String toid, String toname, String isread) {
		insertChat(table, fromid, fromname, content, isimage, ctime, toid, toname, isread);
	}

	/**
	 * Identical to saveMessage; the arguments pass through in the same order.
	 */
	public void saveChatMessage(String table, String fromid, String fromname, String content, String isimage,
			String ctime, String toid, String toname, String isread) {
		insertChat(table, fromid, fromname, content, isimage, ctime, toid, toname, isread);
	}

	public void markMessagesRead(String userId, String friendId) {
		updateIsRead(userId, friendId);
	}

	/**
	 * Takes the friend id first but gives updateIsRead the user id first, as markMessagesRead
	 * does.
	 */
	public void resetUnreadCount(String friendId, String userId) {
		updateIsRead(userId, friendId);
	}

	public String getUnreadCount(String userId) {
		return getNoReadCount(userId);
	}

	/**
	 * The unread count for one friend, returned as text like the overall count above.
	 */
	public String getUnreadCount(String userId, String friendId) {
		return getOneNoReadCount(userId, friendId);
	}

	public List<String> getChatUserIds() {
		return getAllChatList();
	}

	public void updateChatFriend(String friendId, String userId) {
		addChatFriend(friendId, userId);
	}

	/**
	 * The parameters come as user then friend, yet deleteChatFriend receives friend then user, the
	 * same way removeChatUser passes them.
	 */
	public void deleteSession(String userId, String friendId) {
		deleteChatFriend(friendId, userId);
	}

	public void removeChatUser(String friendId, String userId) {
		deleteChatFriend(friendId, userId);
	}

	/**
	 * Calls the inherited dbHelper directly rather than a ServerDBImpl method; removeChatHistory
	 * makes the same call but lists its parameters in the other order.
	 */
	public void deleteMessages(String friendId, String userId) {
		dbHelper.deleteChatContent(userId, friendId);
	}

	public void removeChatHistory(String userId, String friendId) {
		dbHelper.deleteChatContent(userId, friendId);
	}

	public List<String> getHistory(String type) {
		return getMySearch(type);
	}

	public void saveKeyword(String type, String keyword) {
		insertMySearch(type, keyword);
	}

	public void clearHistory(String type) {
		deleteMySearch(type);
	}

	/**
	 * All three save methods record the item through addMyFoot, whatever kind of item it is.
	 */
	public void saveCoach(BaseItem item) {
		addMyFoot(item);
	}

	public void saveCoachItem(BaseItem item) {
		addMyFoot(item);
	}

	public void saveVenueItem(BaseItem item) {
		addMyFoot(item);
	}

	/**
	 * Parses the reply into ResAndroidVersion whatever the action; requestVersion below is the
	 * same call.
	 */
	public ResAndroidVersion request(String action, Map<String, Object> params) {
		return httpGetRequest(action, params, ResAndroidVersion.class);
	}

	public ResAndroidVersion requestVersion(String action, Map<String, Object> params) {
		return httpGetRequest(action, params, ResAndroidVersion.class);
	}
}
