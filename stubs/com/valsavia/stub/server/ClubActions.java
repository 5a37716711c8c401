/*
 * Part of the server stand-in (see StubServer): the actions of the app's Club part. It keeps clubs
 * ("clubs"), memberships ("clubmembers": role, fee group, balance mbalance), join requests waiting for
 * approval ("clubjoinreqs"), fee groups ("clubprices"), member trades ("clubtrades": every balance
 * change made here is a trade added to mbalance), withdrawals from the club's cash ("clubcash"; the
 * cash also counts what members paid online for the club's events and paid into it, from their balances or online),
 * follows ("clubcollects"), bank accounts ("clubbankaccounts"), withdrawal requests ("clubpays").
 * Users are read from "users" (iuserid, sname, sex, smobile, head), venues from "venues", events and
 * their sign-ups from the Event part's "clubevents" and "eventjoins", banks from "banks" (seed.json).
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class ClubActions {

	static final String PRESIDENT = "会长", FINANCE = "财务管理员", ADMIN = "管理员", MEMBER = "会员";
	static final String[] RIGHTS = { MEMBER, ADMIN, FINANCE };

	static void register(StubServer server) {
		server.register("clublist", ClubActions::clubList);
		server.register("clubsearch", ClubActions::clubSearch);
		server.register("clubdetail", ClubActions::clubDetail);
		server.register("clubregister", ClubActions::clubRegister);
		server.register("clubmemberimportreq", ClubActions::importRequest);
		server.register("clubjoin", ClubActions::join);
		server.register("clubcollect", ClubActions::collect);
		server.register("clubmemberquit", ClubActions::quit);
		server.register("clubmembertradelist", ClubActions::tradeList);
		server.register("clubmemberlist", ClubActions::memberList);
		server.register("clubmemberbalanceadd", ClubActions::balanceAdd);
		server.register("clubmemberdetail", ClubActions::memberDetail);
		server.register("clubmemberright", ClubActions::memberRight);
		server.register("clubmemberremove", ClubActions::memberRemove);
		server.register("clubmembermodify", ClubActions::memberModify);
		server.register("clubmembermodifyother", ClubActions::memberModifyOther);
		server.register("clubmemberprice", ClubActions::memberPrice);
		server.register("clubpricelist", ClubActions::priceList);
		server.register("clubpriceadd", ClubActions::priceAdd);
		server.register("clubpriceremove", ClubActions::priceRemove);
		server.register("clubauditmethod", ClubActions::auditMethod);
		server.register("clubbankaccountlist", ClubActions::bankAccountList);
		server.register("clubgetcashstream", ClubActions::cashStream);
		server.register("clubpaysubmit", ClubActions::paySubmit);
		server.register("clubpaylist", ClubActions::payList);
		server.register("clubaddbankaccount", ClubActions::addBankAccount);
		server.register("clubdeletebankaccount", ClubActions::deleteBankAccount);
		server.register("banklist", ClubActions::bankList);
		server.register("clubincomepersonqtyadd", ClubActions::extraPersons);
	}

	// ---- helpers ----

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String money(BigDecimal v) {
		return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static BigDecimal amount(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("请输入正确的金额");
		}
	}

	static String user(StubServer.Request q) {
		String id = q.get("iuserid");
		if (id == null || id.isEmpty() || "0".equals(id))
			throw new IllegalStateException("未登录");
		return id;
	}

	static String optUser(StubServer.Request q) {
		String id = q.get("iuserid");
		return id == null ? "" : id;
	}

	/** A user's row, or an empty one. */
	static JSONObject userRow(Store store, String id) {
		JSONObject u = store.get("users", "iuserid", id);
		return u == null ? new JSONObject() : u;
	}

	static String userName(Store store, String id) {
		JSONObject u = userRow(store, id);
		for (String k : new String[] { "sname", "usrname" })
			if (u.getString(k) != null && !u.getString(k).isEmpty())
				return u.getString(k);
		return "用户" + id;
	}

	/** The items of a JSON field sent either as one object or as an array. */
	static List<JSONObject> items(String text) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (text == null || text.trim().isEmpty())
			return list;
		Object o = JSON.parse(text.trim());
		if (o instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) o).size(); i++)
				list.add(((JSONArray) o).getJSONObject(i));
		} else {
			list.add((JSONObject) o);
		}
		return list;
	}

	static JSONObject club(Store store, StubServer.Request q) {
		JSONObject c = store.get("clubs", "iclubid", q.get("iclubid"));
		if (c == null)
			throw new IllegalArgumentException("球会不存在");
		return c;
	}

	/** The user's membership row, or null. */
	static JSONObject member(Store store, String clubId, String userId) {
		for (JSONObject m : store.find("clubmembers", r -> clubId.equals(r.getString("iclubid"))
				&& userId.equals(r.getString("icustomerid"))))
			return m;
		return null;
	}

	static String role(Store store, String clubId, String userId) {
		JSONObject m = member(store, clubId, userId);
		return m == null ? "" : m.getString("sclubmembertype");
	}

	static List<JSONObject> members(Store store, String clubId) {
		return store.find("clubmembers", r -> clubId.equals(r.getString("iclubid")));
	}

	/** Throws unless the user holds one of the roles in the club. */
	static void need(Store store, String clubId, String userId, String... roles) {
		String have = role(store, clubId, userId);
		for (String r : roles)
			if (r.equals(have))
				return;
		throw new IllegalStateException("您没有权限进行此操作");
	}

	/** A member's balance in the club (0 for no member). */
	static BigDecimal balance(Store store, String clubId, String userId) {
		JSONObject m = member(store, clubId, userId);
		String v = m == null ? null : m.getString("mbalance");
		return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
	}

	/**
	 * The club's cash stream: what members paid online for its events (the Event part's sign-ups,
	 * mpayonline) and the rows of "clubcash" (withdrawals, negative; top-ups, positive).
	 */
	static List<JSONObject> cashStream(Store store, String clubId) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject e : store.find("clubevents", r -> clubId.equals(r.getString("iclubid"))))
			for (JSONObject j : store.find("eventjoins", r -> e.getString("ieventsid").equals(r.getString("ieventsid")))) {
				String paid = j.getString("mpayonline");
				if (paid == null || paid.isEmpty() || new BigDecimal(paid).signum() == 0)
					continue;
				JSONObject o = new JSONObject();
				o.put("tradetype", "活动收入");
				o.put("smembername", j.getString("smembername"));
				o.put("tradedate", e.getString("eventsdate"));
				o.put("trademoney", money(new BigDecimal(paid)));
				o.put("remark", e.getString("sclubeventsname"));
				rows.add(o);
			}
		rows.addAll(store.find("clubcash", r -> clubId.equals(r.getString("iclubid"))));
		return rows;
	}

	/** The club's own cash: the sum of its cash stream. */
	static BigDecimal cash(Store store, String clubId) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject t : cashStream(store, clubId))
			sum = sum.add(new BigDecimal(t.getString("trademoney")));
		return sum;
	}

	static JSONObject trade(Store store, String clubId, String userId, BigDecimal money, String type, String remark,
			String eventId) {
		JSONObject t = new JSONObject();
		t.put("iclubid", clubId);
		t.put("icustomerid", userId);
		t.put("trademoney", money(money));
		t.put("tradetype", type);
		t.put("tradedate", now());
		t.put("orderno", "T" + store.nextId());
		t.put("remark", remark == null ? "" : remark);
		t.put("iclubeventsid", eventId == null ? "" : eventId);
		store.table("clubtrades").add(t);
		member(store, clubId, userId).put("mbalance", money(balance(store, clubId, userId).add(money)));
		return t;
	}

	static JSONObject addMember(Store store, String clubId, String userId, String type) {
		JSONObject m = new JSONObject();
		JSONObject u = userRow(store, userId);
		m.put("iclubid", clubId);
		m.put("icustomerid", userId);
		m.put("sclubmembername", userName(store, userId));
		m.put("sclubmembertype", type);
		m.put("sclubpricename", "");
		m.put("mbalance", "0.00");
		m.put("ssex", u.getString("sex") == null ? "" : u.getString("sex"));
		m.put("simagefile", u.getString("head") == null ? "" : u.getString("head"));
		m.put("scustomercode", u.getString("scustomercode") == null ? userId : u.getString("scustomercode"));
		m.put("smobile", u.getString("smobile") == null ? "" : u.getString("smobile"));
		m.put("joindate", now());
		store.table("clubmembers").add(m);
		return m;
	}

	static String venueName(Store store, String venueId) {
		JSONObject v = store.get("venues", "ivenuesid", venueId);
		if (v == null)
			v = store.get("venues", "iid", venueId);
		if (v == null)
			return "";
		return v.getString("svenuesname") != null ? v.getString("svenuesname") : v.getString("name");
	}

	static JSONObject listItem(Store store, JSONObject c, String userId) {
		String id = c.getString("iclubid");
		JSONObject o = new JSONObject();
		for (String k : new String[] { "iclubid", "sclubname", "sclubno", "slogofile", "ilevel" })
			o.put(k, c.getString(k));
		JSONArray venues = c.getJSONArray("venuesitems");
		o.put("svenuesname", venues == null || venues.isEmpty() ? "" : venues.getJSONObject(0).getString("svenuesname"));
		o.put("distance", "");
		o.put("imemberqty", String.valueOf(members(store, id).size()));
		o.put("iscollect", collected(store, id, userId) ? "1" : "0");
		String role = role(store, id, userId);
		o.put("ismyclub", role.isEmpty() ? "0" : "1");
		o.put("isbelongme", PRESIDENT.equals(role) ? "1" : "0");
		o.put("mymembertype", role.isEmpty() ? "非会员" : role);
		String last = "";
		for (JSONObject e : store.find("clubevents", r -> id.equals(r.getString("iclubid"))))
			if (e.getString("eventsdate") != null && e.getString("eventsdate").compareTo(last) > 0)
				last = e.getString("eventsdate");
		o.put("seventstime", last);
		return o;
	}

	/** A list reply: page pageindex (the app counts from 0) of pagesize rows (0 = all), and totalpage. */
	static JSONObject page(List<JSONObject> rows, int pageindex, int pagesize) {
		JSONObject o = Store.ok();
		int size = pagesize > 0 ? pagesize : Math.max(rows.size(), 1);
		int from = Math.max(pageindex, 0) * size;
		o.put("items", from >= rows.size() ? new ArrayList<JSONObject>()
				: new ArrayList<JSONObject>(rows.subList(from, Math.min(rows.size(), from + size))));
		o.put("totalpage", (rows.size() + size - 1) / size);
		return o;
	}

	static boolean collected(Store store, String clubId, String userId) {
		return !store.find("clubcollects",
				r -> clubId.equals(r.getString("iclubid")) && userId.equals(r.getString("iuserid"))).isEmpty();
	}

	/** A reply with no error and the text the app shows. */
	static JSONObject done(String text) {
		JSONObject o = Store.ok();
		o.put("successinfo", text);
		return o;
	}

	static boolean has(String field, String keyword) {
		return keyword == null || keyword.isEmpty() || (field != null && field.contains(keyword));
	}

	// ---- clubs ----

	static JSONObject clubList(StubServer.Request q, Store store) {
		String uid = optUser(q);
		String keyword = q.get("keyword");
		boolean mine = "1".equals(q.get("onlymine"));
		String venue = q.get("ivenuesid", "");
		String region = q.get("iregionalid", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : store.table("clubs")) {
			String id = c.getString("iclubid");
			if (mine && role(store, id, uid).isEmpty())
				continue;
			if (!has(c.getString("sclubname"), keyword) && !has(c.getString("sclubno"), keyword))
				continue;
			if (!venue.isEmpty() && !c.getString("venueids").contains("," + venue + ","))
				continue;
			if (!mine && venue.isEmpty() && !region.isEmpty() && c.getString("iregionalid") != null
					&& !region.equals(c.getString("iregionalid")))
				continue;
			rows.add(listItem(store, c, uid));
		}
		Collections.reverse(rows); // newest first
		return page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	/** Clubs (type 0) and events (type 1) whose name holds the keyword. */
	static JSONObject clubSearch(StubServer.Request q, Store store) {
		String keyword = q.get("keyword", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : store.table("clubs")) {
			if (!has(c.getString("sclubname"), keyword) && !keyword.equals(c.getString("sclubno")))
				continue;
			rows.add(searchItem(c.getString("iclubid"), c.getString("sclubname"), c.getString("slogofile"), 0));
		}
		// events match too, as type 1 (the event search keeps those)
		for (JSONObject e : store.table("clubevents")) {
			if (!has(e.getString("sclubeventsname"), keyword))
				continue;
			JSONObject c = store.get("clubs", "iclubid", e.getString("iclubid"));
			rows.add(searchItem(e.getString("ieventsid"), e.getString("sclubeventsname"), c == null ? "" : c.getString("slogofile"), 1));
		}
		return page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	private static JSONObject searchItem(String id, String name, String logo, int type) {
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("sname", name);
		o.put("slogofile", logo);
		o.put("type", type);
		o.put("bnewbook", "0");
		return o;
	}

	static JSONObject clubDetail(StubServer.Request q, Store store) {
		String uid = optUser(q);
		JSONObject c = club(store, q);
		String id = c.getString("iclubid");
		JSONObject o = Store.ok();
		for (String k : new String[] { "iclubid", "sclubno", "sclubname", "slogofile", "stdimagefile", "ilevel", "sidea", "sremark",
				"sdisclaimer", "sqqno", "sgroupqq", "ifeetype", "mfeeman", "mfeewoman", "mfeemant", "mfeewomant",
				"mmanagefee", "mmanagefeew", "iauditmethod" })
			o.put(k, c.getString(k) == null ? "" : c.getString(k));
		JSONArray venues = c.getJSONArray("venuesitems");
		o.put("venuesitems", venues);
		o.put("ivenuesid1", venues.isEmpty() ? "" : venues.getJSONObject(0).getString("ivenuesid"));
		o.put("svenuesname1", venues.isEmpty() ? "" : venues.getJSONObject(0).getString("svenuesname"));
		o.put("priceitems", prices(store, id));
		List<JSONObject> members = members(store, id);
		JSONArray shown = new JSONArray();
		for (JSONObject m : members) {
			if (PRESIDENT.equals(m.getString("sclubmembertype"))) {
				o.put("smasterimagefile", m.getString("simagefile"));
				o.put("smastername", m.getString("sclubmembername"));
				o.put("imasterid", m.getString("icustomerid"));
			} else if (shown.size() < 4) {
				JSONObject s = new JSONObject();
				s.put("smembername", m.getString("sclubmembername"));
				s.put("sheadimagefile", m.getString("simagefile"));
				s.put("icustomerid", m.getString("icustomerid"));
				s.put("scustomercode", m.getString("scustomercode"));
				shown.add(s);
			}
		}
		o.put("memberitems", shown);
		o.put("imemberqty", String.valueOf(members.size()));
		JSONObject me = member(store, id, uid);
		o.put("mymembertype", me == null ? "" : me.getString("sclubmembertype"));
		o.put("myclubbalance", me == null ? "0.00" : money(balance(store, id, uid)));
		o.put("mynickname", me == null ? "" : me.getString("sclubmembername"));
		o.put("iscollect", collected(store, id, uid) ? "1" : "0");
		o.put("ismyclub", me == null ? "0" : "1");
		return o;
	}

	static JSONObject clubRegister(StubServer.Request q, Store store) {
		String uid = user(q);
		JSONObject data = JSON.parseObject(q.get("data", "{}"));
		String name = data.getString("sclubname");
		if (name == null || name.trim().isEmpty())
			throw new IllegalArgumentException("请输入球会名称");
		JSONObject c;
		String clubId = q.get("iclubid", "");
		if (clubId.isEmpty()) {
			for (JSONObject other : store.table("clubs"))
				if (name.equals(other.getString("sclubname")))
					throw new IllegalArgumentException("球会名称已存在");
			c = new JSONObject();
			c.put("ilevel", "1");
			c.put("iauditmethod", "0");
			store.insert("clubs", "iclubid", c);
			clubId = c.getString("iclubid");
			c.put("sclubno", String.valueOf(100000 + store.table("clubs").size()));
			addMember(store, clubId, uid, PRESIDENT);
		} else {
			c = store.get("clubs", "iclubid", clubId);
			if (c == null)
				throw new IllegalArgumentException("球会不存在");
			need(store, clubId, uid, PRESIDENT, ADMIN, FINANCE);
		}
		for (String k : new String[] { "sclubname", "sqqno", "sgroupqq", "sidea", "ifeetype", "mfeeman", "mfeewoman",
				"mfeemant", "mfeewomant", "mmanagefee", "mmanagefeew", "sremark", "sdisclaimer" })
			if (data.containsKey(k))
				c.put(k, data.getString(k));
		JSONArray sent = data.getJSONArray("venuesitems");
		if (sent != null) {
			JSONArray venues = new JSONArray();
			StringBuilder ids = new StringBuilder(",");
			for (int i = 0; i < sent.size(); i++) {
				JSONObject v = new JSONObject();
				String vid = sent.getJSONObject(i).getString("ivenuesid");
				v.put("ivenuesid", vid);
				v.put("isnewvenues", sent.getJSONObject(i).getString("isnewvenues"));
				v.put("svenuesname", venueName(store, vid));
				v.put("bnewbook", "0");
				venues.add(v);
				ids.append(vid).append(',');
			}
			c.put("venuesitems", venues);
			c.put("venueids", ids.toString());
		} else if (!c.containsKey("venuesitems")) {
			c.put("venuesitems", new JSONArray());
			c.put("venueids", ",");
		}
		String logo = q.files.get("logoimagedata");
		if (logo != null) {
			c.put("slogofile", logo);
			c.put("stdimagefile", logo);
		}
		if (c.getString("slogofile") == null)
			c.put("slogofile", "");
		if (c.getString("stdimagefile") == null)
			c.put("stdimagefile", "");
		JSONObject o = done(q.get("iclubid", "").isEmpty() ? "球会创建成功" : "球会详情已保存");
		o.put("iclubid", clubId);
		o.put("sclubno", c.getString("sclubno"));
		return o;
	}

	static JSONObject importRequest(StubServer.Request q, Store store) {
		JSONObject row = new JSONObject();
		row.put("iuserid", user(q));
		row.put("sclubname", q.get("sclubname", ""));
		row.put("sgroupqq", q.get("sgroupqq", ""));
		row.put("sqqno", q.get("sqqno", ""));
		row.put("dcreate", now());
		if (row.getString("sgroupqq").isEmpty())
			throw new IllegalArgumentException("请输入QQ群号");
		store.table("clubimportreqs").add(row);
		return done("申请已提交，客服会尽快与您联系");
	}

	static JSONObject join(StubServer.Request q, Store store) {
		String uid = user(q);
		JSONObject c = club(store, q);
		String id = c.getString("iclubid");
		if (member(store, id, uid) != null)
			throw new IllegalStateException("您已是该球会会员");
		JSONObject o = Store.ok();
		boolean pending = !store.find("clubjoinreqs", r -> id.equals(r.getString("iclubid"))
				&& uid.equals(r.getString("icustomerid"))).isEmpty();
		if (pending) {
			o.put("successinfo", "您已申请加入球会，请等待审核");
			return o;
		}
		String audit = c.getString("iauditmethod");
		if ("2".equals(audit))
			throw new IllegalStateException("该球会不允许任何人加入");
		if ("1".equals(audit)) {
			addMember(store, id, uid, MEMBER);
			o.put("successinfo", "加入球会成功");
		} else {
			JSONObject req = new JSONObject();
			req.put("iclubid", id);
			req.put("icustomerid", uid);
			req.put("sreason", q.get("sreason", ""));
			req.put("dcreate", now());
			store.table("clubjoinreqs").add(req);
			// the club's managers find the request among their club messages (NewsInfoActivity)
			for (JSONObject m : members(store, id))
				if (!MEMBER.equals(m.getString("sclubmembertype")))
					HomeActions.message(store, m.getString("icustomerid"), "1", "新成员申请", id, userRow(store, uid),
							userName(store, uid) + "申请加入" + c.getString("sclubname"));
			o.put("successinfo", "加入球会申请成功，请等待审核");
		}
		return o;
	}

	static JSONObject collect(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		store.remove("clubcollects", r -> id.equals(r.getString("iclubid")) && uid.equals(r.getString("iuserid")));
		JSONObject o = Store.ok();
		if ("1".equals(q.get("iscollect"))) {
			JSONObject row = new JSONObject();
			row.put("iclubid", id);
			row.put("iuserid", uid);
			store.table("clubcollects").add(row);
			o.put("successinfo", "关注成功");
		} else {
			o.put("successinfo", "已取消关注");
		}
		return o;
	}

	static JSONObject quit(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		String role = role(store, id, uid);
		if (role.isEmpty())
			throw new IllegalStateException("您不是该球会会员");
		if (PRESIDENT.equals(role))
			throw new IllegalStateException("会长不能退出球会");
		if (balance(store, id, uid).signum() != 0)
			throw new IllegalStateException("您在球会还有余额，不能退出");
		store.remove("clubmembers", r -> id.equals(r.getString("iclubid")) && uid.equals(r.getString("icustomerid")));
		return done("您已退出球会");
	}

	// ---- members ----

	static JSONArray prices(Store store, String clubId) {
		JSONArray a = new JSONArray();
		for (JSONObject p : store.find("clubprices", r -> clubId.equals(r.getString("iclubid")))) {
			JSONObject o = new JSONObject();
			o.put("sclubpricename", p.getString("sclubpricename"));
			o.put("mprice", p.getString("mprice"));
			a.add(o);
		}
		return a;
	}

	static String price(Store store, String clubId, String name) {
		for (JSONObject p : store.find("clubprices", r -> clubId.equals(r.getString("iclubid"))))
			if (p.getString("sclubpricename").equals(name))
				return p.getString("mprice");
		return "";
	}

	static JSONObject memberItem(Store store, JSONObject m) {
		String clubId = m.getString("iclubid");
		JSONObject o = new JSONObject();
		for (String k : new String[] { "icustomerid", "sclubmembername", "sclubmembertype", "sclubpricename", "simagefile",
				"scustomercode", "smobile" })
			o.put(k, m.getString(k));
		o.put("ssex", UserPayActions.sexText(m.getString("ssex")));
		o.put("mprice", price(store, clubId, m.getString("sclubpricename")));
		o.put("mbalance", money(balance(store, clubId, m.getString("icustomerid"))));
		return o;
	}

	static JSONObject memberList(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		String keyword = q.get("keyword", "");
		String group = q.get("sclubpricename", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		BigDecimal total = BigDecimal.ZERO;
		for (JSONObject m : members(store, id)) {
			JSONObject item = memberItem(store, m);
			total = total.add(new BigDecimal(item.getString("mbalance")));
			String price = m.getString("sclubpricename");
			if ("none".equals(group) ? !price.isEmpty() : !group.isEmpty() && !group.equals(price))
				continue;
			if (!has(m.getString("sclubmembername"), keyword) && !has(m.getString("smobile"), keyword)
					&& !has(m.getString("scustomercode"), keyword))
				continue;
			rows.add(item);
		}
		JSONObject o = page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
		o.put("clubbalance", money(total));
		o.put("mymembertype", role(store, id, uid));
		return o;
	}

	static JSONObject balanceAdd(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, FINANCE);
		String target = q.get("itzcustomerid", "");
		if (member(store, id, target) == null)
			throw new IllegalArgumentException("该会员不在球会中");
		BigDecimal money = amount(q.get("mtzmoney", ""));
		if (money.signum() == 0)
			throw new IllegalArgumentException("金额不能为0");
		trade(store, id, target, money, money.signum() > 0 ? "充值" : "扣费", q.get("sremark", ""), q.get("iclubeventsid"));
		JSONObject o = done("调整成功");
		o.put("mbalance", money(balance(store, id, target)));
		return o;
	}

	static JSONObject memberDetail(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		String target = q.get("iupcustomerid", uid);
		JSONObject m = member(store, id, target);
		if (m == null)
			throw new IllegalArgumentException("该会员不在球会中");
		JSONObject u = userRow(store, target);
		JSONObject o = Store.ok();
		o.putAll(memberItem(store, m));
		o.put("scustomername", userName(store, target));
		o.put("ssex", UserPayActions.sexText(u.getString("sex")));
		o.put("sqq", u.getString("sqqno") == null ? "" : u.getString("sqqno"));
		o.put("dborn", u.getString("dborn") == null ? "" : u.getString("dborn"));
		o.put("sremark", u.getString("sremark") == null ? "" : u.getString("sremark"));
		int events = 0;
		for (JSONObject j : store.find("eventjoins", r -> target.equals(r.getString("icustomerid")))) {
			JSONObject e = store.get("clubevents", "ieventsid", j.getString("ieventsid"));
			if (e != null && id.equals(e.getString("iclubid")))
				events++;
		}
		o.put("iactivityqty", String.valueOf(events));
		// crowns, bricks and stars: the event count in base 4
		o.put("slevel", "c" + Math.min(9, events / 16) + "b" + (events / 4) % 4 + "s" + events % 4);
		o.put("ismyfriend", store.find("friends", r -> uid.equals(r.getString("iuserid"))
				&& target.equals(r.getString("icustomerid"))).isEmpty() ? "0" : "1");
		o.put("mymembertype", role(store, id, uid));
		return o;
	}

	static JSONObject memberRight(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT);
		for (JSONObject item : items(q.get("customeritems"))) {
			int right = Integer.parseInt(item.getString("righttype"));
			if (right < 0 || right >= RIGHTS.length)
				throw new IllegalArgumentException("无效的权限类型");
			JSONObject m = member(store, id, item.getString("iupcustomerid"));
			if (m == null)
				throw new IllegalArgumentException("该会员不在球会中");
			if (PRESIDENT.equals(m.getString("sclubmembertype")))
				throw new IllegalArgumentException("不能修改会长的权限");
			m.put("sclubmembertype", RIGHTS[right]);
		}
		return done("设置成功");
	}

	static JSONObject memberRemove(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, ADMIN, FINANCE);
		for (JSONObject item : items(q.get("removecustomeritems"))) {
			String target = item.getString("iremovecustomerid");
			JSONObject m = member(store, id, target);
			if (m == null)
				throw new IllegalArgumentException("该会员不在球会中");
			if (PRESIDENT.equals(m.getString("sclubmembertype")))
				throw new IllegalArgumentException("不能移除会长");
			store.remove("clubmembers", r -> r == m);
		}
		return done("移除成功");
	}

	static JSONObject memberModify(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		JSONObject m = member(store, id, uid);
		if (m == null)
			throw new IllegalStateException("您不是该球会会员");
		String name = JSON.parseObject(q.get("data", "{}")).getString("sclubmembername");
		if (name == null || name.trim().isEmpty())
			throw new IllegalArgumentException("名片不能为空");
		m.put("sclubmembername", name);
		return done("修改成功");
	}

	static JSONObject memberModifyOther(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, ADMIN, FINANCE);
		JSONObject m = member(store, id, q.get("imodifycustomerid", ""));
		if (m == null)
			throw new IllegalArgumentException("该会员不在球会中");
		String name = q.get("newname", "");
		if (name.trim().isEmpty())
			throw new IllegalArgumentException("名片不能为空");
		m.put("sclubmembername", name);
		return done("修改成功");
	}

	static JSONObject memberPrice(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, ADMIN, FINANCE);
		for (JSONObject item : items(q.get("memberitems"))) {
			JSONObject m = member(store, id, item.getString("icustomerid"));
			if (m == null)
				throw new IllegalArgumentException("该会员不在球会中");
			String name = item.getString("sclubpricename");
			if ("delete".equals(name) || name == null)
				name = "";
			else if (price(store, id, name).isEmpty())
				throw new IllegalArgumentException("收费类型不存在");
			m.put("sclubpricename", name);
		}
		return done("调整成功");
	}

	static JSONObject priceList(StubServer.Request q, Store store) {
		String id = club(store, q).getString("iclubid");
		JSONArray all = prices(store, id);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < all.size(); i++)
			rows.add(all.getJSONObject(i));
		return page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	static JSONObject priceAdd(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, ADMIN, FINANCE);
		String name = q.get("sclubpricename", "").trim();
		if (name.isEmpty())
			throw new IllegalArgumentException("请输入收费类型名称");
		String price = money(amount(q.get("mprice", "")));
		for (JSONObject p : store.find("clubprices", r -> id.equals(r.getString("iclubid")))) {
			if (name.equals(p.getString("sclubpricename"))) {
				p.put("mprice", price);
				return done("保存成功");
			}
		}
		JSONObject p = new JSONObject();
		p.put("iclubid", id);
		p.put("sclubpricename", name);
		p.put("mprice", price);
		store.table("clubprices").add(p);
		return done("保存成功");
	}

	static JSONObject priceRemove(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, ADMIN, FINANCE);
		String name = q.get("sclubpricename", "");
		if (!store.remove("clubprices", r -> id.equals(r.getString("iclubid")) && name.equals(r.getString("sclubpricename"))))
			throw new IllegalArgumentException("收费类型不存在");
		for (JSONObject m : members(store, id))
			if (name.equals(m.getString("sclubpricename")))
				m.put("sclubpricename", "");
		return done("删除成功");
	}

	static JSONObject auditMethod(StubServer.Request q, Store store) {
		String uid = user(q);
		JSONObject c = club(store, q);
		need(store, c.getString("iclubid"), uid, PRESIDENT, ADMIN);
		String method = q.get("iauditmethod", "");
		if (!method.matches("[012]"))
			throw new IllegalArgumentException("无效的加入方式");
		c.put("iauditmethod", method);
		return done("设置成功");
	}

	static JSONObject tradeList(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		String target = q.get("icustomerid", uid);
		if (!target.equals(uid))
			need(store, id, uid, PRESIDENT, ADMIN, FINANCE);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : store.find("clubtrades", r -> id.equals(r.getString("iclubid")) && target.equals(r.getString("icustomerid"))))
			rows.add(t);
		Collections.reverse(rows);
		JSONObject o = page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
		o.put("mbalance", money(balance(store, id, target)));
		return o;
	}

	// ---- events ----

	static JSONObject extraPersons(StubServer.Request q, Store store) {
		String uid = user(q);
		String eventId = q.get("iclubeventsid", "");
		JSONObject e = store.get("clubevents", "ieventsid", eventId);
		if (e == null)
			throw new IllegalArgumentException("活动不存在");
		String clubId = e.getString("iclubid");
		need(store, clubId, uid, PRESIDENT, ADMIN, FINANCE);
		String target = q.get("itzcustomerid", "");
		int men = q.getInt("iaddqty", 0), women = q.getInt("iaddwomanqty", 0);
		if (men < 0 || women < 0)
			throw new IllegalArgumentException("请输入正确的人数");
		List<JSONObject> joins = store.find("eventjoins",
				r -> eventId.equals(r.getString("ieventsid")) && target.equals(r.getString("icustomerid")));
		if (joins.isEmpty())
			throw new IllegalArgumentException("该球友未报名此活动");
		JSONObject join = joins.get(0);
		join.put("imanqty", String.valueOf(Integer.parseInt(join.getString("imanqty") == null ? "0" : join.getString("imanqty")) + men));
		join.put("iwomanqty", String.valueOf(Integer.parseInt(join.getString("iwomanqty") == null ? "0" : join.getString("iwomanqty")) + women));
		String text = q.get("mtzmoney", "");
		if (!text.isEmpty() && amount(text).signum() != 0) {
			if (member(store, clubId, target) == null)
				throw new IllegalArgumentException("该会员不在球会中");
			trade(store, clubId, target, amount(text), "充值", q.get("sremark", ""), eventId);
		}
		return done("添加成功");
	}

	// ---- bank accounts and withdrawals ----

	static JSONObject bankAccountList(StubServer.Request q, Store store) {
		String id = club(store, q).getString("iclubid");
		String keyword = q.get("keyword", "");
		List<JSONObject> rows = store.find("clubbankaccounts",
				r -> id.equals(r.getString("iclubid")) && (has(r.getString("sbankname"), keyword) || has(r.getString("saccountno"), keyword)));
		return page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	static JSONObject addBankAccount(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT);
		JSONObject data = JSON.parseObject(q.get("data", "{}"));
		JSONObject row = new JSONObject();
		for (String k : new String[] { "sbankname", "sprovince", "scity", "sbankbranch", "saccountno", "saccountname", "ssmsmobile" }) {
			String v = data.getString(k);
			if (v == null || v.trim().isEmpty())
				throw new IllegalArgumentException("请填写完整的银行卡信息");
			row.put(k, v.trim());
		}
		row.put("iclubid", id);
		store.insert("clubbankaccounts", "iclubaccountid", row);
		JSONObject o = Store.ok();
		o.put("iclubaccountid", row.getString("iclubaccountid"));
		o.put("successinfo", "添加成功");
		return o;
	}

	static JSONObject deleteBankAccount(StubServer.Request q, Store store) {
		String uid = user(q);
		JSONObject row = store.get("clubbankaccounts", "iclubaccountid", q.get("iclubaccountid"));
		if (row == null)
			throw new IllegalArgumentException("银行卡不存在");
		need(store, row.getString("iclubid"), uid, PRESIDENT);
		store.remove("clubbankaccounts", r -> r == row);
		return done("删除成功");
	}

	static JSONObject cashStream(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, FINANCE);
		List<JSONObject> rows = cashStream(store, id);
		Collections.reverse(rows);
		JSONObject o = page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
		o.put("tradebalance", money(cash(store, id)));
		return o;
	}

	static JSONObject paySubmit(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, FINANCE);
		JSONObject data = JSON.parseObject(q.get("data", "{}"));
		JSONObject account = store.get("clubbankaccounts", "iclubaccountid", data.getString("iaccountid"));
		if (account == null || !id.equals(account.getString("iclubid")))
			throw new IllegalArgumentException("请选择提现银行卡");
		BigDecimal money = amount(String.valueOf(data.getString("mrequestmoney")));
		if (money.signum() <= 0)
			throw new IllegalArgumentException("请输入正确的金额");
		if (money.compareTo(cash(store, id)) > 0)
			throw new IllegalArgumentException("提现金额不能大于可提现金额");
		JSONObject pay = new JSONObject();
		pay.put("iclubid", id);
		pay.put("sclubpayno", "P" + store.nextId());
		pay.put("drequestdate", now());
		pay.put("mrequestmoney", money(money));
		pay.put("status", "0");
		pay.put("saccounttype", data.getString("saccounttype"));
		pay.put("saccountno", account.getString("saccountno"));
		pay.put("ssmsmobile", data.getString("ssmsmobile"));
		pay.put("sremark", data.getString("sremark"));
		store.insert("clubpays", "iclubpayid", pay);
		JSONObject out = new JSONObject();
		out.put("iclubid", id);
		out.put("tradetype", "提现");
		out.put("smembername", userName(store, uid));
		out.put("tradedate", pay.getString("drequestdate"));
		out.put("trademoney", money(money.negate()));
		out.put("remark", account.getString("sbankname") + " " + account.getString("saccountno"));
		store.table("clubcash").add(out);
		JSONObject o = Store.ok();
		o.put("successinfo", "提现申请已提交");
		return o;
	}

	static JSONObject payList(StubServer.Request q, Store store) {
		String uid = user(q);
		String id = club(store, q).getString("iclubid");
		need(store, id, uid, PRESIDENT, FINANCE);
		List<JSONObject> rows = store.find("clubpays", r -> id.equals(r.getString("iclubid")));
		Collections.reverse(rows);
		return page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	static JSONObject bankList(StubServer.Request q, Store store) {
		String keyword = q.get("keyword", "");
		return page(store.find("banks", r -> has(r.getString("sbankname"), keyword)), q.getInt("pageindex", 0),
				q.getInt("pagesize", 0));
	}
}
