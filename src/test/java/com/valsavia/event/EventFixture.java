/*
 * Seeds the server store and the app session for one scenario. The constructor inserts a user,
 * logs it in through the app prefs and UserSession, and inserts a club. When a role is given, it
 * also adds the user as a member. event, join and otherMember then add records tied to that club
 * and return them, and the tests keep those objects to poll for the server's changes. The static
 * helpers reach the application and reset the click guards, which would otherwise drop a quick
 * second click.
 */
package com.valsavia.event;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.util.FastDoubleClick;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

/** A logged-in user, a club with its members and events, as the server keeps them. */
final class EventFixture {
	final StubServer server;
	final String userId;
	final String clubId;

	/** The user logs in (bound phone) and is the given role of a new club with this balance. */
	EventFixture(StubServer server, String role, String balance) {
		this.server = server;
		JSONObject u = new JSONObject();
		u.put("sname", "球友" + server.store.nextId());
		u.put("sex", "男");
		u.put("smobile", "13912345678");
		u.put("tokenkey", "tk" + server.store.nextId());
		server.store.insert("users", "iuserid", u);
		// insert fills the iuserid key into the object, and the user's id is read back from there.
		userId = u.getString("iuserid");
		// The id and token go both into the app's prefs and into UserSession, so the screens see
		// the user as logged in whichever one they read.
		app().getPrefs().putString("iuserid", userId);
		app().getPrefs().putString("tokenkey", u.getString("tokenkey"));
		User user = new User();
		user.iuserid = userId;
		user.tokenkey = u.getString("tokenkey");
		user.sfactmobile = "13912345678";
		user.sname = u.getString("sname");
		UserSession.fromUser(user);
		JSONObject club = new JSONObject();
		club.put("sclubname", "羽毛球会" + server.store.nextId());
		club.put("slogofile", "");
		server.store.insert("clubs", "iclubid", club);
		clubId = club.getString("iclubid");
		// A null role leaves the user outside the club: no member row is added.
		if (role != null)
			member(userId, u.getString("sname"), role, balance);
		// no screen of an earlier test is the current one
		AppContext.currentActivity = null;
		// The guards are reset so that the first click of a test is not taken as a repeat of an
		// earlier test's click.
		clearClicks();
	}

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/**
	 * Zeroes the last click id and the last click and request times kept in ClickDebouncer and
	 * FastDoubleClick. Tests call it right before each click that must get through.
	 */
	static void clearClicks() {
		ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastClickId", 0);
		ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastClickTime", 0L);
		ReflectionHelpers.setStaticField(FastDoubleClick.class, "lastRequestTime", 0L);
	}

	JSONObject member(String uid, String name, String role, String balance) {
		JSONObject m = new JSONObject();
		m.put("iclubid", clubId);
		m.put("icustomerid", uid);
		m.put("sclubmembername", name);
		m.put("sclubmembertype", role);
		m.put("mbalance", balance);
		m.put("ssex", "男");
		// Members are appended straight to the table rather than through insert, so no id field is
		// added. A member is found by iclubid and icustomerid.
		server.store.table("clubmembers").add(m);
		return m;
	}

	/** Another user, a member of the club. */
	String otherMember(String name, String role) {
		JSONObject u = new JSONObject();
		u.put("sname", name);
		u.put("sex", "女");
		server.store.insert("users", "iuserid", u);
		// member() returns its row, so ssex can be changed to 女 after member() has written 男.
		member(u.getString("iuserid"), name, role, "0").put("ssex", "女");
		return u.getString("iuserid");
	}

	/** A single event of the club, days from today, at 19:00-21:00 with the given fee type. */
	JSONObject event(String name, int days, String feeType) {
		JSONObject e = new JSONObject();
		e.put("iclubid", clubId);
		// iclubzeventsid is blank, as single events have it; the cycle test expects a non-empty
		// one on each cycle day.
		e.put("iclubzeventsid", "");
		e.put("sclubeventsname", name);
		// The date is today plus days in ISO yyyy-MM-dd form, so negative days give past events
		// (-1 is yesterday).
		e.put("eventsdate", LocalDate.now().plusDays(days).toString());
		e.put("stimefrom", "19:00");
		e.put("stimeto", "21:00");
		e.put("ifeetype", feeType);
		e.put("mfeeman", "30");
		e.put("mfeewoman", "20");
		e.put("mfeemant", "40");
		e.put("mfeewomant", "30");
		e.put("mmanagefee", "2");
		e.put("mmanagefeew", "2");
		e.put("imaxpersonqty", "0");
		e.put("canqj", "1");
		e.put("iqjtqhours", "2");
		e.put("ilastjoinhours", "1");
		e.put("allownonmemberjoin", "1");
		e.put("borgnonfee", "0");
		// The organizer is always the fixture's own user.
		e.put("iorganizerid", userId);
		e.put("sorganizer", "组织者");
		e.put("sorgmobile", "13800000000");
		e.put("ssite", "1号场");
		e.put("ivenuesid", "");
		e.put("createtime", LocalDate.now() + " 08:00");
		return server.store.insert("clubevents", "ieventsid", e);
	}

	/** A sign-up kept by the server. */
	JSONObject join(JSONObject event, String uid, String name, int men, int women) {
		JSONObject j = new JSONObject();
		j.put("ieventsid", event.getString("ieventsid"));
		j.put("icustomerid", uid);
		j.put("smembername", name);
		j.put("imanqty", String.valueOf(men));
		j.put("iwomanqty", String.valueOf(women));
		j.put("ismark", "0");
		// mfeepay is put as a number, while the quantities and ismark are strings.
		j.put("mfeepay", 0);
		return server.store.insert("eventjoins", "iclubeventsjoinpersonid", j);
	}
}
