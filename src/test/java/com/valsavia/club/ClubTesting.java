package com.valsavia.club;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.User;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;


/** What the club tests share: the signed-in user and requests that set up what a screen needs before it opens. */
final class ClubTesting {
	private ClubTesting() {
	}

	static StubServer server() {
		return TestServer.start();
	}

	/** Signs the app in as the user with this id; the server knows the user. */
	static void login(String userId) {
		account(userId);
		User user = new User();
		user.iuserid = userId;
		user.tokenkey = "token" + userId;
		user.sfactmobile = "13800138000";
		UserSession.fromUser(user);
	}

	/** The server's row of the user, made on first use. */
	static void account(String userId) {
		com.valsavia.stub.server.Store store = server().store;
		if (store.get("users", "iuserid", userId) == null) {
			JSONObject u = new JSONObject();
			u.put("iuserid", userId);
			u.put("tokenkey", "token" + userId);
			u.put("usrname", "球友" + userId);
			u.put("sname", "球友" + userId);
			u.put("smobile", "138" + String.format("%08d", Integer.parseInt(userId)));
			store.table("users").add(u);
		}
	}

	/** Sends one action as the user and returns the answer; fields go in pairs of name and value. */
	static JSONObject call(String userId, String r, String... fields) throws Exception {
		account(userId);
		return TestServer.call(userId, "token" + userId, r, fields);
	}

	/** Creates a club whose president is the user; returns its id. */
	static String createClub(String userId, String name) throws Exception {
		JSONObject data = new JSONObject();
		data.put("sclubname", name);
		data.put("ifeetype", "1");
		data.put("mmanagefee", "20");
		data.put("mmanagefeew", "10");
		data.put("venuesitems", new com.alibaba.fastjson.JSONArray());
		JSONObject answer = call(userId, "clubregister", "data", data.toJSONString());
		return answer.getString("iclubid");
	}

	/** The user joins a club that lets anyone in. */
	static void join(String clubId, String userId) throws Exception {
		call(userId, "clubjoin", "iclubid", clubId);
	}

	/** The president opens the club to anyone. */
	static void openToAll(String clubId, String president) throws Exception {
		call(president, "clubauditmethod", "iclubid", clubId, "iauditmethod", "1");
	}
}
