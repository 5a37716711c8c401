/*
 * Part of the server stand-in (see StubServer): the actions of the app's Home part.
 *
 * Tables kept here: "banners" (seed.json; iid, name, describe, simageurl, url, sharelogofile,
 * position, itype), "messages" (one row a message to one user: icusmessageid, iuserid = receiver,
 * gettype 0 system / 1 club / 2 comments, ibillid, sendtime, stitle, smessagetype, sender,
 * senderid, scontent, isread, shandlestatus; other parts add rows with message(...)), "marks"
 * (daily sign-ins: iuserid, date). Users keep their last reported place in igisx / igisy.
 * Read from the other parts' tables: "users" (iuserid, tokenkey, usrname, head, sex, ...),
 * "clubs", "clubevents", "venues", "coaches", "cities", "dynamics" and "pks".
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class HomeActions {

	static void register(StubServer server) {
		server.register("banner", HomeActions::banner);
		server.register("getmessageqty", HomeActions::messageQty);
		server.register("customermark", HomeActions::mark);
		server.register("yuqiusearch", HomeActions::search);
		server.register("messagelist", HomeActions::messageList);
		server.register("messageremove", HomeActions::messageRemove);
		server.register("customerlistbyid", HomeActions::usersById);
		server.register("customernearby", HomeActions::nearby);
		server.register("dynpklist", HomeActions::dynpkList);
		server.register("clubjoinaudit", HomeActions::joinAudit);
		server.register("clubeventsmembernotify", HomeActions::chargeNotice);
	}

	/** The user of iuserid (or userid) and tokenkey, else the error the app reads as 未登录. */
	static JSONObject user(StubServer.Request q, Store s) {
		String id = q.get("iuserid", q.get("userid", "-"));
		JSONObject u = s.get("users", "iuserid", id);
		if (u == null || !String.valueOf(u.getString("tokenkey")).equals(q.get("tokenkey")))
			throw new IllegalStateException("未登录");
		return u;
	}

	/** The user if the request carries a valid login, else null. */
	static JSONObject optionalUser(StubServer.Request q, Store s) {
		try {
			return user(q, s);
		} catch (IllegalStateException e) {
			return null;
		}
	}

	static String str(JSONObject o, String... fields) {
		for (String f : fields) {
			String v = o.getString(f);
			if (v != null && !v.isEmpty())
				return v;
		}
		return "";
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** A page of rows with a 0-based pageindex, as the home lists send it; pagesize 0 gives all. */
	static JSONObject page0(List<JSONObject> rows, int pageindex, int pagesize) {
		JSONObject o = Store.ok();
		int size = pagesize > 0 ? pagesize : Math.max(rows.size(), 1);
		int from = Math.max(pageindex, 0) * size;
		o.put("items", from >= rows.size() ? new ArrayList<JSONObject>()
				: new ArrayList<JSONObject>(rows.subList(from, Math.min(rows.size(), from + size))));
		o.put("totalpage", (rows.size() + size - 1) / size);
		return o;
	}

	/** Leaves a message for a user; the other parts call this where their actions notify someone. */
	static JSONObject message(Store s, String toUserId, String gettype, String stitle, String ibillid, JSONObject sender,
			String scontent) {
		JSONObject m = new JSONObject();
		m.put("iuserid", toUserId);
		m.put("gettype", gettype);
		m.put("stitle", stitle);
		m.put("smessagetype", gettype);
		m.put("ibillid", ibillid);
		m.put("sender", sender == null ? "系统" : str(sender, "usrname", "sname", "smobile"));
		m.put("senderid", sender == null ? "" : sender.getString("iuserid"));
		m.put("scontent", scontent);
		m.put("sendtime", now());
		m.put("isread", "0");
		m.put("shandlestatus", "");
		FriendsActions.notice(toUserId, gettype, scontent);
		return s.insert("messages", "icusmessageid", m);
	}

	static JSONObject banner(StubServer.Request q, Store s) {
		return page0(s.table("banners"), 0, 0);
	}

	/** Unread counts by kind, the venue count and the city nearest to the reported place. */
	static JSONObject messageQty(StubServer.Request q, Store s) {
		JSONObject o = Store.ok();
		JSONObject u = optionalUser(q, s);
		int[] unread = new int[3];
		if (u != null) {
			u.put("igisx", q.get("igisx"));
			u.put("igisy", q.get("igisy"));
			for (JSONObject m : s.find("messages", m -> u.getString("iuserid").equals(m.getString("iuserid"))
					&& "0".equals(m.getString("isread"))))
				unread[Math.max(0, Math.min(2, m.getIntValue("gettype")))]++;
		}
		o.put("sysmessageqty", String.valueOf(unread[0]));
		o.put("clubmessageqty", String.valueOf(unread[1]));
		o.put("dynmessageqty", String.valueOf(unread[2]));
		o.put("messageqty", unread[0] + unread[1] + unread[2]);
		o.put("venuesqty", String.valueOf(s.table("venues").size()));
		double lat = q.getDouble("igisx", 0), lon = q.getDouble("igisy", 0);
		JSONObject city = s.table("cities").stream()
				.min(Comparator.comparingDouble(c -> sq(c.getDoubleValue("gisx") - lat) + sq(c.getDoubleValue("gisy") - lon)))
				.orElse(null);
		o.put("city", city == null ? "" : str(city, "cityname", "name"));
		o.put("noticecontent", "");
		return o;
	}

	static double sq(double v) {
		return v * v;
	}

	/** The daily sign-in: once a day, each one worth a point in the user's popularity. */
	static JSONObject mark(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		String id = u.getString("iuserid"), today = LocalDate.now().toString();
		if (!s.find("marks", m -> id.equals(m.getString("iuserid")) && today.equals(m.getString("date"))).isEmpty())
			return Store.error("今天已签到");
		JSONObject m = new JSONObject();
		m.put("iuserid", id);
		m.put("date", today);
		s.table("marks").add(m);
		u.put("todaymark", "1");
		u.put("markdate", today);
		u.put("ipopularity", String.valueOf(u.getIntValue("ipopularity") + 1));
		JSONObject o = Store.ok();
		o.put("successinfo", "签到成功");
		return o;
	}

	/** One search over clubs (type 0), events (1), venues (2), coaches (3) and users (4). */
	static JSONObject search(StubServer.Request q, Store s) {
		String key = q.get("keyword", "");
		JSONArray items = new JSONArray();
		int[] totals = new int[5];
		Object[][] kinds = { { "clubs", "iclubid", new String[] { "sclubname" }, "slogofile" },
				{ "clubevents", "ieventsid", new String[] { "sclubeventsname" }, "slogofile" },
				{ "venues", "ivenuesid", new String[] { "svenuesname" }, "simageurl" },
				{ "coaches", "iid", new String[] { "name" }, "simageurl" },
				{ "users", "iuserid", new String[] { "usrname", "sname" }, "head" } };
		for (int type = 0; type < kinds.length; type++) {
			String[] names = (String[]) kinds[type][2];
			for (JSONObject row : s.table((String) kinds[type][0])) {
				String name = str(row, names);
				if (key.isEmpty() || !name.contains(key))
					continue;
				JSONObject item = new JSONObject();
				item.put("id", row.getString((String) kinds[type][1]));
				item.put("sname", name);
				item.put("slogofile", str(row, (String) kinds[type][3]));
				item.put("type", type);
				item.put("bnewbook", str(row, "bnewbook"));
				items.add(item);
				totals[type]++;
			}
		}
		JSONObject o = Store.ok();
		o.put("items", items);
		for (int i = 0; i < 5; i++)
			o.put("itotalqty" + i, String.valueOf(totals[i]));
		return o;
	}

	/** The user's messages of one kind, newest first; listing them marks them read. */
	static JSONObject messageList(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid"), type = q.get("gettype", "0");
		List<JSONObject> rows = s.find("messages", m -> id.equals(m.getString("iuserid")) && type.equals(m.getString("gettype")));
		rows.sort(Comparator.comparing((JSONObject m) -> m.getLongValue("icusmessageid")).reversed());
		JSONObject o = page0(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
		JSONArray shown = new JSONArray();
		for (Object m : o.getJSONArray("items")) {
			shown.add(((JSONObject) m).clone());
			((JSONObject) m).put("isread", "1");
		}
		o.put("items", shown);
		return o;
	}

	static JSONObject messageRemove(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid"), mid = q.get("icusmessageid", "-");
		if (!s.remove("messages", m -> mid.equals(m.getString("icusmessageid")) && id.equals(m.getString("iuserid"))))
			return Store.error("消息不存在");
		return Store.ok();
	}

	static JSONObject person(JSONObject u) {
		JSONObject p = new JSONObject();
		p.put("icustomerid", u.getString("iuserid"));
		p.put("scustomercode", str(u, "scustomercode", "usrcode"));
		p.put("scustomername", str(u, "usrname", "sname", "smobile"));
		p.put("smobile", str(u, "smobile"));
		p.put("head", str(u, "head"));
		p.put("scustomerimage", str(u, "head"));
		String sex = UserPayActions.sexText(u.getString("sex"));
		p.put("ssex", sex);
		p.put("scustomersex", sex);
		p.put("iage", str(u, "age"));
		p.put("iballage", str(u, "iballage"));
		p.put("sremark", str(u, "sremark"));
		return p;
	}

	/** The users of the comma separated useridlist (the local chats), in that order. */
	static JSONObject usersById(StubServer.Request q, Store s) {
		user(q, s);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (String id : Arrays.asList(q.get("useridlist", "").split(","))) {
			JSONObject u = s.get("users", "iuserid", id.trim());
			if (u != null)
				items.add(person(u));
		}
		return page0(items, 0, 0);
	}

	/** The other users who reported a place, nearest first, with the distance in km. */
	static JSONObject nearby(StubServer.Request q, Store s) {
		JSONObject me = user(q, s);
		double lat = q.getDouble("igisx", 0), lon = q.getDouble("igisy", 0);
		me.put("igisx", String.valueOf(lat));
		me.put("igisy", String.valueOf(lon));
		String key = q.get("keyword", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : s.find("users", u -> u != me && u.getString("igisx") != null && !u.getString("igisx").isEmpty())) {
			JSONObject p = person(u);
			if (!key.isEmpty() && !p.getString("scustomername").contains(key))
				continue;
			double km = Math.sqrt(sq(u.getDoubleValue("igisx") - lat) + sq(u.getDoubleValue("igisy") - lon)) * 111.0;
			p.put("distance", String.format("%.1f", km));
			p.put("ismygoodfriend", 0);
			rows.add(p);
		}
		rows.sort(Comparator.comparingDouble(p -> Double.parseDouble(p.getString("distance"))));
		return page0(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	/**
	 * The feed: posts ("dynamics", itype "0") and PKs ("pks", itype "1") as the Dynamic part keeps
	 * them, newest first, with praise and comment counts from "praises" and "backs"; findtype "1"
	 * keeps those of the user and the user's friends. Page 0 carries the hot topics (the most used
	 * first) and the banners.
	 */
	static JSONObject dynpkList(StubServer.Request q, Store s) {
		JSONObject me = optionalUser(q, s);
		String uid = me == null ? "" : me.getString("iuserid");
		String publisher = q.get("ipubisherid", ""), findtype = q.get("findtype", "");
		List<String> friends = new ArrayList<String>();
		for (JSONObject f : s.find("friends", f -> uid.equals(f.getString("iuserid"))))
			friends.add(f.getString("ifriendid"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String[] kind : new String[][] { { "dynamics", "0", "idynamicid" }, { "pks", "1", "ipkid" } })
			for (JSONObject d : s.table(kind[0])) {
				String by = d.getString("ipubisherid");
				if (!publisher.isEmpty() && !publisher.equals(by) || "1".equals(findtype) && !uid.equals(by) && !friends.contains(by))
					continue;
				rows.add(feedRow(s, d, kind[1], d.getString(kind[2]), uid, friends.contains(by)));
			}
		rows.sort(Comparator.comparing((JSONObject r) -> str(r, "dtime")).reversed());
		int pageindex = q.getInt("pageindex", 0);
		JSONObject o = page0(rows, pageindex, q.getInt("pagesize", 0));
		o.put("totalpage", String.valueOf(o.getIntValue("totalpage")));
		if (pageindex == 0) {
			List<JSONObject> topics = new ArrayList<JSONObject>();
			for (JSONObject t : s.table("topics")) {
				JSONObject item = new JSONObject();
				item.put("itopicid", t.getString("itopicid"));
				item.put("stopic", t.getString("stopic"));
				item.put("isorting", t.getString("isorting"));
				topics.add(item);
			}
			topics.sort(Comparator.comparingInt((JSONObject t) -> -topicUses(s, t.getString("itopicid"))));
			o.put("hottopics", topics.subList(0, Math.min(3, topics.size())));
			JSONArray banners = new JSONArray();
			for (JSONObject b : s.table("banners")) {
				JSONObject item = new JSONObject();
				item.put("sbannerurl", b.getString("simageurl"));
				item.put("slinkurl", b.getString("url"));
				item.put("sharelogofile", b.getString("sharelogofile"));
				banners.add(item);
			}
			o.put("banneritems", banners);
		}
		return o;
	}

	static JSONObject feedRow(Store s, JSONObject d, String itype, String id, String uid, boolean friend) {
		JSONObject by = s.get("users", "iuserid", d.getString("ipubisherid"));
		JSONObject r = new JSONObject();
		r.put("id", id);
		r.put("itype", itype);
		r.put("ipubisherid", d.getString("ipubisherid"));
		r.put("name", by == null ? str(d, "name") : str(by, "usrname", "sname"));
		r.put("head", by == null ? "" : str(by, "head"));
		r.put("sex", by != null && "1".equals(by.getString("sex")) ? "女" : "男");
		for (String f : new String[] { "scontent", "saddress", "dtime", "icent1", "icent2", "svenuesname" })
			r.put(f, str(d, f));
		r.put("topicitems", d.get("topicitems") == null ? new JSONArray() : d.get("topicitems"));
		r.put("simageurllist", d.get("simageurllist") == null ? new JSONArray() : d.get("simageurllist"));
		List<JSONObject> praises = s.find("praises", p -> itype.equals(p.getString("itype")) && id.equals(p.getString("id")));
		JSONArray praiseitems = new JSONArray();
		for (JSONObject p : praises) {
			JSONObject pu = s.get("users", "iuserid", p.getString("ipraiseuserid"));
			JSONObject item = new JSONObject();
			item.put("ipraiseuserid", p.getString("ipraiseuserid"));
			item.put("spraiseusername", pu == null ? "" : str(pu, "usrname", "sname"));
			item.put("spraisehead", pu == null ? "" : str(pu, "head"));
			praiseitems.add(item);
		}
		r.put("praiseitems", praiseitems);
		r.put("ipraiseqty", String.valueOf(praises.size()));
		r.put("ibackqty", String.valueOf(s.find("backs", b -> itype.equals(b.getString("itype")) && id.equals(b.getString("id"))).size()));
		r.put("ismypraise", praises.stream().anyMatch(p -> uid.equals(p.getString("ipraiseuserid"))) ? "1" : "0");
		r.put("ismyfriend", friend ? "1" : "0");
		return r;
	}

	static int topicUses(Store s, String topicId) {
		int n = 0;
		for (String table : new String[] { "dynamics", "pks" })
			for (JSONObject d : s.table(table)) {
				JSONArray topics = d.getJSONArray("topicitems");
				for (int i = 0; topics != null && i < topics.size(); i++)
					if (topicId.equals(topics.getJSONObject(i).getString("itopicid")))
						n++;
			}
		return n;
	}

	/**
	 * A club's manager answers a join request (the 新成员申请 message): auditresult "1" makes the
	 * requester a member (the club's join requests, "clubjoinreqs"), anything else drops the request; the
	 * request's messages show the answer.
	 */
	static JSONObject joinAudit(StubServer.Request q, Store s) {
		String uid = user(q, s).getString("iuserid"), club = q.get("iclubid", "-"), who = q.get("ireqcustomerid", "-");
		String role = ClubActions.role(s, club, uid);
		if (role.isEmpty() || ClubActions.MEMBER.equals(role))
			return Store.error("只有球会管理员可以审核");
		if (!s.remove("clubjoinreqs", r -> club.equals(r.getString("iclubid")) && who.equals(r.getString("icustomerid"))))
			return Store.error("该申请已处理");
		boolean accept = "1".equals(q.get("auditresult"));
		if (accept)
			ClubActions.addMember(s, club, who, ClubActions.MEMBER);
		for (JSONObject m : s.find("messages", m -> "新成员申请".equals(m.getString("stitle")) && club.equals(m.getString("ibillid"))
				&& who.equals(m.getString("senderid"))))
			m.put("shandlestatus", accept ? "已同意" : "已拒绝");
		JSONObject o = Store.ok();
		o.put("successinfo", accept ? "已同意加入" : "已拒绝");
		return o;
	}

	/**
	 * The charges of one event (the 扣费通知 message): totals over its sign-ups, with what settlement took from the
	 * club balance, and the reader's balance in the club.
	 */
	static JSONObject chargeNotice(StubServer.Request q, Store s) {
		String uid = user(q, s).getString("iuserid");
		JSONObject e = s.get("clubevents", "ieventsid", q.get("iclubeventsid", "-"));
		if (e == null)
			return Store.error("活动不存在");
		JSONObject club = s.get("clubs", "iclubid", e.getString("iclubid"));
		double online = 0, byClub = 0;
		int men = 0, women = 0;
		for (JSONObject j : EventActions.income(s, e).getJSONArray("items").toJavaList(JSONObject.class)) {
			online += j.getDoubleValue("mpayonline");
			byClub += j.getDoubleValue("mpaybyclubbalance");
			men += j.getIntValue("imanqty");
			women += j.getIntValue("iwomanqty");
		}
		JSONObject o = Store.ok();
		o.put("sclubeventsname", str(e, "sclubeventsname"));
		o.put("sclubname", club == null ? "" : str(club, "sclubname"));
		o.put("deventsdate", str(e, "eventsdate"));
		o.put("stimefrom", str(e, "stimefrom"));
		o.put("stimeto", str(e, "stimeto"));
		o.put("mpayonline", String.format("%.2f", online));
		o.put("mpaybyclubbalance", String.format("%.2f", byClub));
		o.put("mfeetotal", String.format("%.2f", online + byClub));
		o.put("ifactmanqty", String.valueOf(men));
		o.put("ifactwomanqty", String.valueOf(women));
		o.put("mclubbalance", ClubActions.money(ClubActions.balance(s, e.getString("iclubid"), uid)));
		return o;
	}
}
