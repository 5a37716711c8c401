/*
 * Static wrappers that give each friends-table operation its own adapter lifetime: every call
 * constructs a LocalFriendsDataBaseAdapter, opens it, runs one adapter method and closes it. A
 * null Context turns each call into a no-op, and in that case getAllFriends returns an empty list.
 */
package com.valsavia.model.ballwill.friends.db;

import android.content.Context;

import com.valsavia.model.ballwill.friends.result.FriendBean;

import java.util.ArrayList;
import java.util.List;

public class LocalFriendsUtils {
    /* 添加一个到数据库 */
    public static void addOneFriend(Context context, FriendBean friend){
        if (context != null) {
            LocalFriendsDataBaseAdapter adapter = new LocalFriendsDataBaseAdapter(context);
            adapter.open();
            adapter.addOneFriend(friend.toValues());
            adapter.close();
        }
    }
    /* 从数据库中按ID删除一个 */
    public static void delOneFriend(Context context, String id){
        if (context != null) {
            LocalFriendsDataBaseAdapter adapter = new LocalFriendsDataBaseAdapter(context);
            adapter.open();
            adapter.deleteOneFriend(id);
            adapter.close();
        }
    }
    /* 更新数据库中的某一个 */
    public static void updateOneFirend(Context context, FriendBean friend){
        if (context != null) {
            LocalFriendsDataBaseAdapter adapter = new LocalFriendsDataBaseAdapter(context);
            adapter.open();
            adapter.updateOneFriend(friend.toValues());
            adapter.close();
        }
    }
    /* 从数据库中获取所有的好友 */
    public static List<FriendBean> getAllFriends(Context context){
        // Created first so that a null Context still yields a non-null empty list; otherwise the
        // adapter's own list replaces it.
        List<FriendBean> lstFriends = new ArrayList<FriendBean>();
        if (context == null) {
            return lstFriends;
        }
        
        LocalFriendsDataBaseAdapter adapter = new LocalFriendsDataBaseAdapter(context);
        adapter.open();
        lstFriends = adapter.getAllFriends();
        adapter.close();
        
        return lstFriends;
    }
    /* 添加好友列表 */
    public static void addFriends(Context context, List<FriendBean> lstFriends){
        if (context != null) {
             if (lstFriends.size() > 0) {
                List<FriendBean> lstTmpFris = new ArrayList<FriendBean>();
                LocalFriendsDataBaseAdapter adapter = new LocalFriendsDataBaseAdapter(context);
                adapter.open();
                adapter.addAllFriends(lstFriends);
                adapter.close();
            }
        }
    }
    /* 删除所有的好友 */
    public static void delAllFriend(Context context){
        if (context != null) {
            List<FriendBean> lstTmpFris = new ArrayList<FriendBean>();
            LocalFriendsDataBaseAdapter adapter = new LocalFriendsDataBaseAdapter(context);
            adapter.open();
            adapter.delAllFriends();
            adapter.close();
        }
    }
}
