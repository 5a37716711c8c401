package com.valsavia.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.Md5Utils;
import com.valsavia.www.main.AppContext;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test helper: accounts kept by the server stand-in, the app signed in as one, typing and tapping. */
final class Accounts {
	private Accounts() {
	}

	/** An account as registering keeps it (the password hashed as the app sends it). */
	static JSONObject create(StubServer server, String mobile, String password, double balance) {
		JSONObject u = new JSONObject();
		u.put("smobile", mobile);
		u.put("sfactmobile", mobile);
		u.put("spassword", Md5Utils.md5Hex("YOUR_PASSWORD_SALT" + password));
		u.put("usrname", mobile.isEmpty() ? "球友" : "球友" + mobile.substring(mobile.length() - 4));
		u.put("sex", "0");
		u.put("activestatus", mobile.isEmpty() ? "0" : "1");
		u.put("usrtype", "0");
		u.put("balance", balance);
		u.put("tokenkey", "T" + mobile + System.nanoTime());
		server.store.insert("users", "iuserid", u);
		u.put("sinvitecode", "YQ" + u.getString("iuserid"));
		return u;
	}

	/** The app's state after a login as that account (what LoginActivity keeps). */
	static void signIn(JSONObject account) {
		User user = new User();
		user.iuserid = account.getString("iuserid");
		user.tokenkey = account.getString("tokenkey");
		user.sfactmobile = account.getString("sfactmobile");
		user.sname = account.getString("usrname");
		UserSession.fromUser(user);
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.getPrefs().put("UserName", account.getString("smobile"));
		app.getPrefs().put("iuserid", user.iuserid);
		app.getPrefs().put("tokenkey", user.tokenkey);
		app.getPrefs().put("sfactmobile", user.sfactmobile);
		app.getPrefs().put("isexit", false);
	}

	/** An action of the stand-in called as the app calls it (form fields name=value), for data a test starts from. */
	static JSONObject call(StubServer server, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2)
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		HttpURLConnection http = (HttpURLConnection) new URL(server.url()).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = http.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static void signOut() {
		UserSession.fromUser(new User());
	}

	/** The code the stand-in texted to a mobile. */
	static String textedCode(StubServer server, String mobile) throws Exception {
		TestServer.waitFor(() -> server.store.get("smscodes", "smobile", mobile) != null);
		return server.store.get("smscodes", "smobile", mobile).getString("scode");
	}

	/** An SMS with that text reaching the phone, as the SMS_RECEIVED broadcast the receivers read (a GSM deliver PDU, UCS-2). */
	static void text(Activity activity, String body) throws Exception {
		byte[] ucs2 = body.getBytes(StandardCharsets.UTF_16BE);
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		pdu.write(new byte[] { 0, 4, 4, (byte) 0x81, 0x01, (byte) 0x96, 0, 8, 0x62, 0x21, 0x71, 0, 0, 0, 0x23, (byte) ucs2.length });
		pdu.write(ucs2);
		activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() }));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** A tap, after the app's debounce window for a repeated view id has passed. */
	static void tap(Activity activity, int id) throws InterruptedException {
		Thread.sleep(850);
		activity.findViewById(id).performClick();
	}
}
