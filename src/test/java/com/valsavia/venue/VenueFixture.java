package com.valsavia.venue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The app's settings with nobody or a user with a bound phone logged in. */
final class VenueFixture {
	private VenueFixture() {
	}

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	static void loggedOut() {
		app().getPrefs().putString("iuserid", "");
		app().getPrefs().putString("tokenkey", "");
		UserSession.fromUser(new User());
		ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastClickId", 0);
	}

	/** A user kept by the server, logged in with a bound phone; returns its id. */
	static String loggedIn(StubServer server) {
		JSONObject u = new JSONObject();
		u.put("sname", "球友");
		u.put("sfactmobile", "13912345678");
		u.put("tokenkey", "tk" + server.store.nextId());
		server.store.insert("users", "iuserid", u);
		app().getPrefs().putString("iuserid", u.getString("iuserid"));
		app().getPrefs().putString("tokenkey", u.getString("tokenkey"));
		User user = new User();
		user.iuserid = u.getString("iuserid");
		user.tokenkey = u.getString("tokenkey");
		user.sfactmobile = u.getString("sfactmobile");
		user.sname = u.getString("sname");
		UserSession.fromUser(user);
		ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastClickId", 0);
		return user.iuserid;
	}

	/** A tap that the click debouncer lets through however soon it follows the last. */
	static void tap(View view) {
		ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastClickId", 0);
		view.performClick();
	}

	/** Opens the venue's screens as a tap on its row does. */
	static void choseVenue(String id, String name) {
		app().getPrefs().putString("VenueId", id);
		app().getPrefs().putString("VenueName", name);
	}
}
