package com.valsavia.home;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.utils.Md5Utils;
import com.valsavia.www.main.AppContext;

import com.valsavia.www.server.click.ClickDebouncer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A user kept by the server stand-in, and the app's settings of a fresh install or of that user logged in. */
final class HomeFixture {
	private HomeFixture() {
	}

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** A user with a password and a token, as the server keeps it after registration. */
	static JSONObject user(StubServer server, String name, String password) {
		JSONObject u = new JSONObject();
		String mobile = "139" + (10000000 + server.store.nextId());
		u.put("smobile", mobile);
		u.put("sfactmobile", mobile);
		u.put("usrname", name);
		u.put("sname", name);
		u.put("sex", "0");
		u.put("head", "");
		u.put("usrtype", "0");
		u.put("activestatus", "1");
		u.put("spassword", Md5Utils.md5Hex("YOUR_PASSWORD_SALT" + password));
		u.put("tokenkey", "tk" + server.store.nextId());
		server.store.insert("users", "iuserid", u);
		u.put("usrcode", u.getString("iuserid"));
		u.put("sid", u.getString("iuserid"));
		return u;
	}

	/** Nobody logged in: the settings hold no session and isexit is set. */
	static void loggedOut() {
		app().getPrefs().putString("iuserid", "");
		app().getPrefs().putString("tokenkey", "");
		app().getPrefs().putBoolean("isexit", true);
		app().getPrefs().putBoolean("homeTeach", false);
		UserSession.fromUser(new User());
		// taps of one test are no repeats of the last test's taps
		ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastClickId", 0);
	}

	/** The user logged in earlier: the settings hold the session the login stored. */
	static void loggedIn(JSONObject u) {
		app().getPrefs().putString("iuserid", u.getString("iuserid"));
		app().getPrefs().putString("tokenkey", u.getString("tokenkey"));
		app().getPrefs().putString("sname", u.getString("usrname"));
		app().getPrefs().putString("usertype", u.getString("usrtype"));
		app().getPrefs().putString("isPhoneActive", "1");
		app().getPrefs().putBoolean("isexit", false);
		app().getPrefs().putBoolean("homeTeach", false);
		User user = new User();
		user.iuserid = u.getString("iuserid");
		user.tokenkey = u.getString("tokenkey");
		user.sname = u.getString("usrname");
		UserSession.fromUser(user);
	}
}
