/*
 * Part of the server stand-in (see StubServer): the actions of the app's Friends part.
 *
 * Friendships are the "friends" rows (iuserid, ifriendid, dcreatetime; one row each way, added by
 * customerattention, both removed by customerremoveatt); a row one way only is a friend request not yet answered. A chat message sent
 * with messageto is kept in "chatmessages" and pushed over XMPP to the receiver (see ChatPush); a
 * message the server leaves someone is pushed to them as a system notice from 88888888. Invitations to a club or event leave the invitee a message.
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FriendsActions {

	/** Where messageto pushes the chat message; set when the XMPP server runs. */
	static ChatPush push;

	static void register(StubServer server) {
		server.register("customerfriendlist", FriendsActions::friendList);
		server.register("customerattentionlist", FriendsActions::requestList);
		server.register("customerlist", FriendsActions::customerList);
		server.register("clubinvite", (q, s) -> invite(q, s, "iclubid", "clubs", "iclubid", "sclubname", "邀请好友加入球会"));
		server.register("clubinviteevents", (q, s) -> invite(q, s, "iclubeventsid", "clubevents", "ieventsid", "sclubeventsname", "邀请好友参加活动"));
		server.register("messageto", FriendsActions::messageTo);
		server.register("customerremoveatt", FriendsActions::removeFriend);
	}

	/** My friends (rows both ways): FriendBean rows, filtered by keyword on the name. */
	static JSONObject friendList(StubServer.Request q, Store s) {
		JSONObject me = DynamicActions.user(q, s);
		String keyword = q.get("keyword", "");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject f : s.find("friends", f -> me.getString("iuserid").equals(f.getString("iuserid")))) {
			JSONObject u = s.get("users", "iuserid", f.getString("ifriendid"));
			if (u == null || !u.getString("usrname").contains(keyword) || state(s, me, u.getString("iuserid")) != 1)
				continue;
			items.add(friendBean(u, f, 1));
		}
		return Store.page(items, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	/** 1 friends, 2 I asked, 3 the other asked, 0 neither. */
	private static int state(Store s, JSONObject me, String other) {
		String id = me.getString("iuserid");
		boolean mine = !s.find("friends", f -> id.equals(f.getString("iuserid")) && other.equals(f.getString("ifriendid"))).isEmpty();
		boolean theirs = !s.find("friends", f -> other.equals(f.getString("iuserid")) && id.equals(f.getString("ifriendid"))).isEmpty();
		return mine && theirs ? 1 : mine ? 2 : theirs ? 3 : 0;
	}

	/** Everyone I asked or who asked me, with ismygoodfriend 1/2/3; pageindex counts from 0. */
	static JSONObject requestList(StubServer.Request q, Store s) {
		JSONObject me = DynamicActions.user(q, s);
		String id = me.getString("iuserid");
		List<JSONObject> items = new ArrayList<JSONObject>();
		List<String> seen = new ArrayList<String>();
		for (JSONObject f : s.find("friends", f -> id.equals(f.getString("iuserid")) || id.equals(f.getString("ifriendid")))) {
			String other = id.equals(f.getString("iuserid")) ? f.getString("ifriendid") : f.getString("iuserid");
			JSONObject u = s.get("users", "iuserid", other);
			if (u != null && !seen.contains(other)) {
				seen.add(other);
				items.add(friendBean(u, f, state(s, me, other)));
			}
		}
		return Store.page(items, q.getInt("pageindex", 0) + 1, q.getInt("pagesize", 20));
	}

	private static JSONObject friendBean(JSONObject u, JSONObject f, int state) {
		JSONObject b = new JSONObject();
		b.put("ifriendid", u.getString("iuserid"));
		b.put("sfriendname", u.getString("usrname"));
		b.put("sfriendimage", u.getString("head"));
		b.put("sfriendremark", u.getString("sremark"));
		b.put("ssex", UserPayActions.sexText(u.getString("sex")));
		b.put("ifriendage", u.getString("age"));
		b.put("ifriendballage", u.getString("iballage"));
		b.put("ismygoodfriend", state);
		b.put("dcreatetime", f.getString("dcreatetime"));
		b.put("sfriendmobile", u.getString("smobile"));
		return b;
	}

	/** People by name or mobile (keyword), or those registered among the given mobiles (mobilelist). */
	static JSONObject customerList(StubServer.Request q, Store s) {
		JSONObject me = DynamicActions.user(q, s);
		String keyword = q.get("keyword", "");
		List<String> mobiles = Arrays.asList(q.get("mobilelist", "").split(","));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject u : s.table("users")) {
			if (u == me)
				continue;
			boolean hit = q.get("mobilelist", "").isEmpty()
					? keyword.isEmpty() || u.getString("usrname").contains(keyword) || u.getString("smobile").contains(keyword)
					: mobiles.contains(u.getString("smobile"));
			if (!hit)
				continue;
			JSONObject b = new JSONObject();
			b.put("icustomerid", u.getString("iuserid"));
			b.put("scustomername", u.getString("usrname"));
			b.put("scustomercode", u.getString("scustomercode") == null ? "C" + u.getString("iuserid") : u.getString("scustomercode"));
			b.put("smobile", u.getString("smobile"));
			b.put("head", u.getString("head"));
			b.put("sex", UserPayActions.sexText(u.getString("sex")));
			items.add(b);
		}
		return Store.page(items, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	/** Ends a friendship: the rows both ways go, as customerattention adds both. */
	static JSONObject removeFriend(StubServer.Request q, Store s) {
		String id = DynamicActions.user(q, s).getString("iuserid"), other = q.get("icustomerid", "");
		if (!s.remove("friends", f -> id.equals(f.getString("iuserid")) && other.equals(f.getString("ifriendid"))
				|| other.equals(f.getString("iuserid")) && id.equals(f.getString("ifriendid"))))
			return Store.error("不是好友");
		return ClubActions.done("删除好友成功");
	}

	/** Invites a customer to a club or an event: the invitee gets a message naming it. */
	static JSONObject invite(StubServer.Request q, Store s, String field, String table, String idField, String nameField,
			String title) {
		JSONObject me = DynamicActions.user(q, s);
		JSONObject target = s.get(table, idField, q.get(field, "-"));
		JSONObject invitee = s.get("users", "iuserid", q.get("icustomerid", "-"));
		if (target == null || invitee == null)
			return Store.error("邀请失败");
		HomeActions.message(s, invitee.getString("iuserid"), "1", title, target.getString(idField), me,
				me.getString("usrname") + "邀请您参加" + target.getString(nameField));
		JSONObject o = Store.ok();
		o.put("successinfo", "邀请成功");
		return o;
	}

	/** Pushes a system notice (body {type, content}) from the notice sender 88888888. */
	static void notice(String to, String type, String content) {
		if (push == null)
			return;
		JSONObject body = new JSONObject();
		body.put("type", type);
		body.put("content", content);
		push.send("88888888", to, JSON.toJSONString(body));
	}

	/** Keeps a chat message (text, or an uploaded image) and pushes it to the receiver. */
	static JSONObject messageTo(StubServer.Request q, Store s) {
		JSONObject me = DynamicActions.user(q, s);
		String to = q.get("itocustomerid", "");
		if (s.get("users", "iuserid", to) == null)
			return Store.error("用户不存在");
		String image = q.files.get("simagefile");
		JSONObject row = new JSONObject();
		row.put("fromid", me.getString("iuserid"));
		row.put("toid", to);
		row.put("scontent", image == null ? q.get("scontent", "") : "");
		row.put("simageurl", image == null ? "" : image);
		s.table("chatmessages").add(row);
		JSONObject body = new JSONObject();
		body.put("type", image == null ? "文本" : "图片");
		body.put("contentType", body.getString("type"));
		body.put("content", image == null ? row.getString("scontent") : image);
		if (push != null)
			push.send(me.getString("iuserid"), to, JSON.toJSONString(body));
		JSONObject o = Store.ok();
		o.put("scontent", row.getString("scontent"));
		o.put("simageurl", row.getString("simageurl"));
		return o;
	}
}
