/*
 * Holds one process-wide LocalUserInfo that wraps the signed-in User and offers getters that fall
 * back to "" when the User or a field is null. getInstance(User) creates the shared instance or
 * swaps its User in place. getInstance(Context) reads the "valsavia_setting" cache only while the
 * instance is still null, so later calls ignore the cache and a new login has to go through
 * getInstance(User).
 */
package com.valsavia.instance;

import android.content.Context;

import com.common.base.CacheStore;
import com.valsavia.beans.User;

/**
 * ClassName : LocalUserInfo
 * Package: com.valsavia.instance
 * Type : LocalUserInfo
 */

public class LocalUserInfo {

	/**
	 * Shared instance; it stays null until the first getInstance call of either kind.
	 */
	private static LocalUserInfo instance;
	
	private User user;
	
	public LocalUserInfo(User user) {
		this.user = user;
	}
	
	public static LocalUserInfo getInstance(User user) {
		// An existing instance is reused, so every holder of the earlier reference sees the new
		// User.
		if(instance == null) instance = new LocalUserInfo(user);
		else instance.setUser(user);
		return instance;
	}
	
	private void setUser(User user) {
		this.user = user;
	}
	
	
	public static LocalUserInfo getInstance(Context context) {
		if(instance == null) {
			CacheStore util = new CacheStore(context, "valsavia_setting");
			String iuserid = util.getString("iuserid", "");
			String tokenkey = util.getString("tokenkey", "");
			String sid = util.getString("sid", "");
			String sfactmobile = util.getString("sfactmobile", "");
			String sname = util.getString("sname", "");
			// The cache key is "usertype" while the User field it fills is usrtype.
			String usrtype = util.getString("usertype", "");
			String scustomercode = util.getString("scustomercode", "");
			
			// A cached user counts only when both id and token are non-empty; otherwise an empty
			// User is installed, so the instance is no longer null and its getters return "".
			if(!"".equals(iuserid) && !"".equals(tokenkey)) {
				User user = new User();
				user.iuserid = iuserid;
				user.tokenkey = tokenkey;
				user.sid = sid;
				user.sfactmobile = sfactmobile;
				user.sname = sname;
				user.usrtype = usrtype;
				user.scustomercode = scustomercode;
				getInstance(user);
			} else {
				instance = new LocalUserInfo(new User());
			}
		}
		return instance;
	}
	
	public String getUserId() {
		return user != null && user.iuserid != null ? user.iuserid : "";
	}
	
	public String getTokenKey() {
		return user != null && user.tokenkey != null ? user.tokenkey : "";
	}
	
	public String getUserCode() {
		return user != null && user.scustomercode != null ? user.scustomercode : "";
	}
	
	public String getUserIconUrl() {
		return user != null && user.userIconUrl != null ? user.userIconUrl :
			"";
	}
	public void setUserIconUrl(String url){
		user.userIconUrl = url;
	}
	
	public String getUserName() {
		return user != null && user.sname != null ? user.sname : "";
	}
	
	public String getUserPhone() {
		return user != null ? user.sfactmobile : "";
	}
	
	public String getUserType() {
		return user != null && user.usrtype != null ? user.usrtype : "";
	}
	
	public String getSid() {
		return user != null && user.sid != null ? user.sid : "";
	}
    
    public void clear() {
    	// Afterwards the getters fall back to "" and getUser builds a new empty User on each call,
    	// while the shared instance itself remains.
    	if(user != null) user = null;
    }
    
    public String getUserSex() {
    	return user != null && user.ssex != null ? user.ssex : "";
    }
    
    public User getUser(){
    	return   user != null ? user :new User();
    }

}
