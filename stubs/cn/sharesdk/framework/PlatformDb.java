// Stand-in for ShareSDK's PlatformDb: the authorized account of one platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString("userId", null);
	}

	public String getUserName() {
		return prefs.getString("userName", null);
	}

	public void putUser(String userId, String userName) {
		prefs.edit().putString("userId", userId).putString("userName", userName).commit();
	}

	void removeAccount() {
		prefs.edit().clear().commit();
	}
}
