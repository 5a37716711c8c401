package com.valsavia.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Users, posts and PKs as the server stand-in keeps them, and the app's settings of a logged-in user. */
final class DynFixture {
	private DynFixture() {
	}

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	static JSONObject user(StubServer server, String name) {
		JSONObject u = new JSONObject();
		u.put("usrname", name);
		u.put("sex", "0");
		u.put("head", "");
		u.put("tokenkey", "tk" + server.store.nextId());
		return server.store.insert("users", "iuserid", u);
	}

	static void loggedIn(JSONObject u) {
		app().getPrefs().putString("iuserid", u == null ? "" : u.getString("iuserid"));
		app().getPrefs().putString("tokenkey", u == null ? "" : u.getString("tokenkey"));
		app().getPrefs().putString("sname", u == null ? "" : u.getString("usrname"));
		app().getPrefs().putString("userhead", "1");
		User user = new User();
		user.iuserid = u == null ? "" : u.getString("iuserid");
		user.tokenkey = u == null ? "" : u.getString("tokenkey");
		UserSession.fromUser(user);
		// taps of one test are no repeats of the last test's taps
		ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastClickId", 0);
	}

	/** A post by author, its topic written as #name# in the text. */
	static JSONObject post(StubServer server, JSONObject author, String text, String topicId, String topic) {
		JSONObject d = new JSONObject();
		d.put("ipubisherid", author.getString("iuserid"));
		d.put("scontent", text);
		d.put("saddress", "深圳");
		d.put("dtime", "2026-04-01 09:30:00");
		d.put("simageurllist", new JSONArray());
		JSONArray topics = new JSONArray();
		if (topicId != null) {
			JSONObject t = new JSONObject();
			t.put("itopicid", topicId);
			t.put("stopic", topic);
			topics.add(t);
		}
		d.put("topicitems", topics);
		return server.store.insert("dynamics", "idynamicid", d);
	}

	static JSONObject pk(StubServer server, JSONObject author, int cent1, int cent2) {
		JSONObject d = new JSONObject();
		d.put("ipubisherid", author.getString("iuserid"));
		d.put("scontent", "一场比赛");
		d.put("icent1", String.valueOf(cent1));
		d.put("icent2", String.valueOf(cent2));
		d.put("svenuesname", "体育馆");
		d.put("dtime", "2026-04-01 10:00:00");
		JSONArray images = new JSONArray();
		for (int i = 0; i < 2; i++) {
			JSONObject img = new JSONObject();
			img.put("simageurl", "");
			img.put("simageshortcut", "");
			img.put("iwidth", 1);
			img.put("iheight", 1);
			images.add(img);
		}
		d.put("simageurllist", images);
		d.put("topicitems", new JSONArray());
		return server.store.insert("pks", "ipkid", d);
	}

	static JSONObject topic(StubServer server, String name) {
		JSONObject t = new JSONObject();
		t.put("stopic", name);
		t.put("isorting", "1");
		return server.store.insert("topics", "itopicid", t);
	}

	/** Lays a list out on a phone-sized screen so that its rows are child views. */
	static ListView laidOut(ListView lv) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 1080, 4000);
		return lv;
	}

	/** The started activity that the given one launched last, built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null)
			intent = Shadows.shadowOf(app()).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A small solid PNG picture of the given size, as the image picker hands back. */
	static void png(File file, int width, int height) throws IOException {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	/** How many praises the server keeps for a post or PK. */
	static int praises(StubServer server, String id) {
		return server.store.find("praises", p -> id.equals(p.getString("id"))).size();
	}

	/** Waits until done answers true without running the main looper, so that the app has not yet handled the server's answer. */
	static void untilServer(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no answer within 30 s");
			Thread.sleep(20);
		}
		Thread.sleep(300);
	}

	/** Rows of a list, without its header and footer views. */
	static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}
}
