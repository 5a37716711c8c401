/*
 * Static entry points that run each database operation in its own open, operate and close cycle on
 * a fresh FriendsDbAdapter, so no connection stays open between calls.
 */
package com.valsavia.model.ballwill.friends.database;

import android.content.Context;

import com.valsavia.model.ballwill.friends.result.FriendBean;

import java.util.ArrayList;
import java.util.List;

public class FriendsDbManager {
	/**
	 * 保存所有好友
	 * 
	 * @param context
	 * @param users
	 */
	public static void saveFriends(Context context, List<FriendBean> users) {
		// A null context skips the save. users must not be null because its size is read, and an
		// empty list does nothing.
		if (context != null && users.size() > 0) {
			List<FriendBean> onePageUsers = new ArrayList<FriendBean>();
			FriendsDbAdapter AppAdapter = new FriendsDbAdapter(context);
			AppAdapter.open();
			AppAdapter.saveFriends(users);
			AppAdapter.close();
		}
	}


	
	/**
	 * 清空好友列表
	 * 
	 * @param context
	 */
	public static void clearFriends(Context context) {
		if (context != null) {
			List<FriendBean> onePageUsers = new ArrayList<FriendBean>();
			FriendsDbAdapter AppAdapter = new FriendsDbAdapter(context);
			AppAdapter.open();
			AppAdapter.clear();
			AppAdapter.close();
		}
	}

}
