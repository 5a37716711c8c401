/*
 * Part of the server stand-in (see StubServer): the actions of the app's user and pay part. Accounts (the password
 * hash as the app sends it), the SMS codes it issues and checks, profiles, points, cards, balances, orders, and
 * paying from the balance. Venue orders live in "venueorders" and coach orders in "coachorders" (shared with the
 * venue actions); the other orders (training, activity, top-up, web) in "orders".
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

class UserPayActions {

	private static final Random RANDOM = new Random();

	static void register(StubServer server) {
		server.register("customergetscode", UserPayActions::smsCode);
		server.register("customerregister", UserPayActions::register);
		server.register("customerlogin", UserPayActions::login);
		server.register("customerlogin2", UserPayActions::qqLogin);
		server.register("elogin", UserPayActions::codeLogin);
		server.register("customergetpwd", UserPayActions::resetPassword);
		server.register("customerchgpwd", UserPayActions::changePassword);
		server.register("customermobilebind", UserPayActions::bindMobile);
		server.register("usrinfo", UserPayActions::userInfo);
		server.register("addusrinfo", UserPayActions::editUserInfo);
		server.register("customertdimage", UserPayActions::inviteCode);
		server.register("customercent", UserPayActions::points);
		server.register("customercouponslist", UserPayActions::cards);
		server.register("customercouponsreg", UserPayActions::addCard);
		server.register("customercouponsdetail", UserPayActions::cardDetail);
		server.register("usrcollect", UserPayActions::favourites);
		server.register("usrclubcollect", UserPayActions::favouriteClubs);
		server.register("customeraccounty", UserPayActions::account);
		server.register("customeraccountv", UserPayActions::venueAccounts);
		server.register("customeraccountc", UserPayActions::clubAccounts);
		server.register("venuesmemberadd", UserPayActions::addVenueMember);
		server.register("getusrbalance", UserPayActions::balance);
		server.register("recharge", UserPayActions::recharge);
		server.register("clubrecharge", UserPayActions::clubRecharge);
		server.register("venuesordersubmitnew", UserPayActions::venueOrderNew);
		server.register("venuesordersubmit", UserPayActions::venueOrder);
		server.register("coachbooksubmit", UserPayActions::coachOrder);
		server.register("trainordersubmit", (q, s) -> plainOrder(q, s, "2", "培训", q.get("iid"), q.getDouble("price", 0),
				"1".equals(q.get("ispaybybalance"))));
		server.register("activityjoin", (q, s) -> plainOrder(q, s, "4", "活动", q.get("iid"), q.getDouble("totalprice", 0), false));
		server.register("customerorderlist", UserPayActions::orderList);
		server.register("venuesorderdetail", UserPayActions::venueOrderDetail);
		server.register("coachorderdetail", UserPayActions::coachOrderDetail);
		server.register("venuesorderclose", UserPayActions::closeOrder);
		server.register("deliverysuccess", UserPayActions::deliverySuccess);
		server.register("customeweborderinfo", UserPayActions::webOrderInfo);
		server.register("customeweborderpay", UserPayActions::webOrderPay);
		server.register("feedback", (q, s) -> {
			JSONObject row = new JSONObject();
			row.put("iuserid", q.get("iuserid"));
			row.put("describe", q.get("describe"));
			s.table("feedback").add(row);
			return Store.ok();
		});
	}

	// ---- accounts

	/** The logged-in user of a request (iuserid + tokenkey), else an error the app reads as 未登录. */
	static JSONObject user(StubServer.Request q, Store s) {
		return HomeActions.user(q, s);
	}

	static JSONObject smsCode(StubServer.Request q, Store s) {
		String mobile = q.get("smobile", "");
		if (!mobile.matches("1\\d{10}"))
			return Store.error("手机号码不正确");
		boolean known = s.get("users", "smobile", mobile) != null;
		String purpose = q.get("isregister", "1");
		if ("0".equals(purpose) && !known)
			return Store.error("该手机号未注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		s.remove("smscodes", c -> mobile.equals(c.getString("smobile")));
		JSONObject row = new JSONObject();
		row.put("smobile", mobile);
		row.put("scode", code);
		s.table("smscodes").add(row);
		// The code goes to the phone by SMS; the answer does not carry it.
		JSONObject o = Store.ok();
		o.put("smobile", mobile);
		return o;
	}

	/** The code last sent to the mobile is used up by a right guess. */
	static boolean codeOk(Store s, String mobile, String code) {
		return code != null && s.remove("smscodes", c -> c.getString("smobile").equals(mobile) && c.getString("scode").equals(code));
	}

	static JSONObject newUser(Store s, String mobile) {
		JSONObject u = new JSONObject();
		u.put("smobile", mobile);
		u.put("sfactmobile", mobile);
		u.put("activestatus", mobile.isEmpty() ? "0" : "1");
		u.put("usrname", mobile.isEmpty() ? "球友" : "球友" + mobile.substring(mobile.length() - 4));
		u.put("sex", "0");
		u.put("age", "");
		u.put("head", "");
		u.put("sqqno", "");
		u.put("sremark", "");
		u.put("iballage", "");
		u.put("slikeof", "");
		u.put("usrtype", "0");
		u.put("balance", 0.0);
		u.put("tokenkey", UUID.randomUUID().toString().replace("-", ""));
		s.insert("users", "iuserid", u);
		u.put("usrcode", u.getString("iuserid"));
		u.put("sid", u.getString("iuserid"));
		u.put("scustomercode", "C" + u.getString("iuserid"));
		u.put("sinvitecode", "YQ" + u.getString("iuserid"));
		return u;
	}

	static JSONObject loginReply(JSONObject u) {
		u.put("tokenkey", UUID.randomUUID().toString().replace("-", ""));
		JSONObject o = Store.ok();
		for (String f : new String[] { "tokenkey", "iuserid", "sid", "smobile", "head", "sex", "sfactmobile", "activestatus",
				"scustomercode", "usrtype" })
			o.put(f, u.getString(f));
		o.put("sname", u.getString("usrname"));
		o.put("isfirstlogin", "0");
		return o;
	}

	static JSONObject register(StubServer.Request q, Store s) {
		String mobile = q.get("smobile", "");
		if (s.get("users", "smobile", mobile) != null)
			return Store.error("该手机号已注册");
		if (!codeOk(s, mobile, q.get("svalidatecode")))
			return Store.error("验证码错误");
		JSONObject u = newUser(s, mobile);
		u.put("spassword", q.get("spassword"));
		String invite = q.get("sinvitecode", "");
		JSONObject inviter = invite.isEmpty() ? null : s.get("users", "sinvitecode", invite);
		if (inviter != null)
			addPoints(s, inviter.getString("iuserid"), "邀请好友注册", 10);
		return loginReply(u);
	}

	static JSONObject login(StubServer.Request q, Store s) {
		JSONObject u = s.get("users", "smobile", q.get("smobile", "-"));
		if (u == null || !q.get("spassword", "").equals(u.getString("spassword")))
			return Store.error("用户名或密码错误");
		return loginReply(u);
	}

	/** QQ login: the QQ open id names the account; a new one is created and answered as a first login. */
	static JSONObject qqLogin(StubServer.Request q, Store s) {
		JSONObject info = JSON.parseObject(q.get("loginmessage", "{}"));
		String openId = info.getString("sloginid");
		if (openId == null || openId.isEmpty())
			return Store.error("QQ登录信息不完整");
		JSONObject u = s.get("users", "qqopenid", openId);
		boolean first = u == null;
		if (first) {
			u = newUser(s, "");
			u.put("qqopenid", openId);
			if (info.getString("susername") != null)
				u.put("usrname", info.getString("susername"));
			if (info.getString("imageurl") != null)
				u.put("head", info.getString("imageurl"));
		}
		// the QQ number the user gives after a first login comes inside loginmessage
		String qqNo = info.getString("qqno") != null ? info.getString("qqno") : q.get("qqno", "");
		if (!qqNo.isEmpty())
			u.put("sqqno", qqNo);
		JSONObject o = loginReply(u);
		o.put("isfirstlogin", first ? "1" : "0");
		return o;
	}

	static JSONObject codeLogin(StubServer.Request q, Store s) {
		String mobile = q.get("smobile", "");
		if (!codeOk(s, mobile, q.get("svalidatecode")))
			return Store.error("验证码错误");
		JSONObject u = s.get("users", "smobile", mobile);
		return loginReply(u == null ? newUser(s, mobile) : u);
	}

	static JSONObject resetPassword(StubServer.Request q, Store s) {
		String mobile = q.get("smobile", "");
		JSONObject u = s.get("users", "smobile", mobile);
		if (u == null)
			return Store.error("该手机号未注册");
		if (!codeOk(s, mobile, q.get("scode")))
			return Store.error("验证码错误");
		u.put("spassword", q.get("spassword"));
		return loginReply(u);
	}

	static JSONObject changePassword(StubServer.Request q, Store s) {
		JSONObject u = s.get("users", "smobile", q.get("smobile", "-"));
		if (u == null || !q.get("soldpsw", "").equals(u.getString("spassword")))
			return Store.error("原密码错误");
		u.put("spassword", q.get("snewpsw"));
		return loginReply(u);
	}

	static JSONObject bindMobile(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		String mobile = q.get("smobile", "");
		JSONObject other = s.get("users", "smobile", mobile);
		if (other != null && other != u)
			return Store.error("该手机号已被绑定");
		if (!codeOk(s, mobile, q.get("svalidatecode")))
			return Store.error("验证码错误");
		u.put("smobile", mobile);
		u.put("sfactmobile", mobile);
		u.put("activestatus", "1");
		return loginReply(u);
	}

	// ---- profile

	static JSONObject userInfo(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		JSONObject o = Store.ok();
		for (String f : new String[] { "usrcode", "usrname", "age", "head", "smobile", "sfactmobile", "sqqno", "sremark", "iballage",
				"slikeof", "usrtype" })
			o.put(f, u.getString(f));
		o.put("sex", sexText(u.getString("sex")));
		o.put("point", String.valueOf(totalPoints(s, u.getString("iuserid"))));
		o.put("balance", money(u.getDoubleValue("balance")));
		o.put("messageqty", "0");
		o.put("clubitems", new JSONArray());
		// the daily sign-in (HomeActions.mark)
		String today = java.time.LocalDate.now().toString();
		o.put("todaymark", s.find("marks", m -> u.getString("iuserid").equals(m.getString("iuserid")) && today.equals(m.getString("date"))).isEmpty() ? "0" : "1");
		o.put("ipopularity", String.valueOf(u.getIntValue("ipopularity")));
		return o;
	}

	/** The sex as the app shows and compares it: the profile keeps "0" for 男 and "1" for 女. */
	static String sexText(String sex) {
		return "1".equals(sex) || "女".equals(sex) ? "女" : "男";
	}

	static JSONObject editUserInfo(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		for (String f : new String[] { "usrname", "sex", "age", "sqqno", "iballage", "slikeof", "sremark" })
			if (q.get(f) != null)
				u.put(f, q.get(f));
		if (q.files.containsKey("head"))
			u.put("head", q.files.get("head"));
		return Store.ok();
	}

	static JSONObject inviteCode(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		JSONObject o = Store.ok();
		o.put("sinvitecode", u.getString("sinvitecode"));
		o.put("stdimageurl", "");
		return o;
	}

	static void addPoints(Store s, String userId, String source, int cents) {
		JSONObject row = new JSONObject();
		row.put("iuserid", userId);
		row.put("source", source);
		row.put("dtime", now());
		row.put("icent", String.valueOf(cents));
		s.table("points").add(0, row);
	}

	static int totalPoints(Store s, String userId) {
		int total = 0;
		for (JSONObject p : s.find("points", p -> userId.equals(p.getString("iuserid"))))
			total += p.getIntValue("icent");
		return total;
	}

	static JSONObject points(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		JSONObject o = page0(s.find("points", p -> id.equals(p.getString("iuserid"))), q);
		o.put("totalcent", String.valueOf(totalPoints(s, id)));
		return o;
	}

	// ---- cards and coupons: seed.json "coupons" holds the issued cards; a user claims one by its number

	static JSONObject cards(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		String type = q.get("iusetype", "");
		return page0(s.find("coupons", c -> id.equals(c.getString("iuserid")) && (type.isEmpty() || type.equals(state(c)))), q);
	}

	/** 0 usable, 1 used, 2 expired. */
	static String state(JSONObject card) {
		if ("1".equals(card.getString("iusetype")))
			return "1";
		if (card.getString("dfaildate") != null && card.getString("dfaildate").compareTo(today()) < 0)
			card.put("iusetype", "2");
		return card.getString("iusetype");
	}

	static JSONObject addCard(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		JSONObject card = s.get("coupons", "scouponsno", q.get("scouponsno", "-"));
		if (card == null)
			return Store.error("卡券不存在");
		if (card.getString("iuserid") != null)
			return Store.error("卡券已被领取");
		card.put("iuserid", id);
		card.put("iusetype", "0");
		JSONObject o = Store.ok();
		o.put("successinfo", "添加成功");
		return o;
	}

	static JSONObject cardDetail(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		JSONObject card = s.get("coupons", "scouponsno", q.get("scouponsno", "-"));
		if (card == null || !id.equals(card.getString("iuserid")))
			return Store.error("卡券不存在");
		JSONObject o = (JSONObject) card.clone();
		o.put("iusetype", state(card));
		for (String f : new String[] { "dusetime", "susetype", "sremark" })
			o.putIfAbsent(f, "");
		return o;
	}

	// ---- favourites (the venue actions keep "collects": type 0 venue, 1 coach)

	static JSONObject favourites(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		boolean venues = !"2".equals(q.get("type"));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject c : s.find("collects", c -> id.equals(c.getString("iuserid")) && (venues ? "0" : "1").equals(c.getString("type")))) {
			JSONObject row = venues ? s.get("venues", "ivenuesid", c.getString("iid")) : s.get("coaches", "iid", c.getString("iid"));
			if (row == null)
				continue;
			JSONObject item = (JSONObject) row.clone();
			item.put("iid", c.getString("iid"));
			if (venues)
				item.put("name", row.getString("svenuesname"));
			items.add(item);
		}
		return Store.page(items, 0, 0);
	}

	/** The clubs a user collected, kept by the club actions in "clubcollects" (iuserid, iclubid). */
	static JSONObject favouriteClubs(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject c : s.find("clubcollects", c -> id.equals(c.getString("iuserid")))) {
			JSONObject club = s.get("clubs", "iclubid", c.getString("iclubid"));
			if (club != null)
				items.add(club);
		}
		return page0(items, q);
	}

	/** The app counts its list pages from 0; a page size of 0 asks for all. */
	static JSONObject page0(List<JSONObject> rows, StubServer.Request q) {
		int size = q.getInt("pagesize", 0);
		return Store.page(rows, size > 0 ? q.getInt("pageindex", 0) + 1 : 0, size);
	}

	// ---- money

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static void trade(Store s, JSONObject u, String type, double amount) {
		u.put("balance", u.getDoubleValue("balance") + amount);
		JSONObject row = new JSONObject();
		row.put("iuserid", u.getString("iuserid"));
		row.put("tradetype", type);
		row.put("tradedate", now());
		row.put("trademoney", (amount > 0 ? "+" : "") + money(amount));
		row.put("tmpbalance", money(u.getDoubleValue("balance")));
		s.table("trades").add(0, row);
	}

	static double cardValue(Store s, JSONObject u) {
		double total = 0;
		for (JSONObject c : s.find("coupons", c -> u.getString("iuserid").equals(c.getString("iuserid"))))
			if ("0".equals(state(c)))
				total += c.getDoubleValue("mmoney");
		return total;
	}

	static JSONObject account(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		String id = u.getString("iuserid");
		JSONObject o = page0(s.find("trades", t -> id.equals(t.getString("iuserid"))), q);
		o.put("mbalance", money(u.getDoubleValue("balance")) + "元");
		o.put("mcash", money(u.getDoubleValue("balance")) + "元");
		o.put("mredpocket", "0.00元");
		o.put("mcard", money(cardValue(s, u)) + "元");
		return o;
	}

	static JSONObject venueAccounts(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		List<JSONObject> rows = s.find("venueaccounts", a -> id.equals(a.getString("iuserid")));
		JSONObject o = page0(rows, q);
		double total = 0;
		for (JSONObject a : rows)
			total += a.getDoubleValue("mvenuesbalance");
		o.put("mbalance", money(total));
		return o;
	}

	static JSONObject clubAccounts(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		// one account a club the user belongs to: the member's balance there
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : s.find("clubmembers", m -> id.equals(m.getString("icustomerid")))) {
			JSONObject club = s.get("clubs", "iclubid", m.getString("iclubid"));
			JSONObject a = new JSONObject();
			a.put("iclubid", m.getString("iclubid"));
			a.put("sclubno", club == null ? "" : club.getString("sclubno"));
			a.put("sclubname", club == null ? "" : club.getString("sclubname"));
			a.put("mclubbalance", m.getString("mbalance") == null ? "0.00" : m.getString("mbalance"));
			rows.add(a);
		}
		JSONObject o = page0(rows, q);
		double total = 0;
		for (JSONObject a : rows)
			total += a.getDoubleValue("mclubbalance");
		o.put("mbalance", money(total));
		return o;
	}

	static JSONObject addVenueMember(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		String venueId = q.get("ivenuesid", "");
		JSONObject venue = s.get("venues", "ivenuesid", venueId);
		if (venue == null)
			return Store.error("场馆不存在");
		if (q.get("smemberno", "").isEmpty())
			return Store.error("请输入会员卡号");
		if (!s.find("venueaccounts", a -> id.equals(a.getString("iuserid")) && venueId.equals(a.getString("ivenuesid"))).isEmpty())
			return Store.error("已添加该场馆会员卡");
		JSONObject row = new JSONObject();
		row.put("iuserid", id);
		row.put("ivenuesid", venueId);
		row.put("svenuesname", venue.getString("svenuesname"));
		row.put("smemberno", q.get("smemberno"));
		row.put("mvenuesbalance", "0.00");
		s.table("venueaccounts").add(row);
		return Store.ok();
	}

	static JSONObject balance(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		JSONObject o = Store.ok();
		o.put("mcash", money(u.getDoubleValue("balance")));
		o.put("noticecontent", "");
		return o;
	}

	/** A new order, kept in table; the gateway fields are answered from it. */
	static JSONObject newOrder(Store s, String table, JSONObject u, String type, String name, String iid, double total) {
		JSONObject order = new JSONObject();
		order.put("iuserid", u.getString("iuserid"));
		order.put("ordertype", type);
		order.put("sname", name);
		order.put("iid", iid);
		order.put("status", "0");
		order.put("bpaysuccess", "0");
		order.put("mtotal", money(total));
		order.put("mpaytotal", "0.00");
		order.put("mbalancepay", "0.00");
		order.put("mfeebal", money(total));
		order.put("dordertime", now());
		order.put("dbooktime", now());
		order.put("tnno", String.valueOf(System.currentTimeMillis()) + RANDOM.nextInt(1000));
		order.put("detailitems", new JSONArray());
		String orderno = "NO" + s.nextId();
		order.put("orderno", orderno);
		s.table(table).add(0, order);
		return order;
	}

	/** The user's own open order of that number, for paying again. */
	static JSONObject openOrder(Store s, String table, JSONObject u, String orderno) {
		JSONObject order = orderno == null || orderno.isEmpty() ? null : s.get(table, "orderno", orderno);
		return order != null && u.getString("iuserid").equals(order.getString("iuserid")) && "0".equals(order.getString("status"))
				&& !"1".equals(order.getString("bpaysuccess")) ? order : null;
	}

	/**
	 * Pays what it can without a gateway: a card of the user (when the total reaches its threshold), then the
	 * balance when asked. What is left (mfeebal) goes to the gateway; nothing left pays the order.
	 */
	static void settle(Store s, JSONObject u, JSONObject order, String cardNo, boolean useBalance) {
		double left = order.getDoubleValue("mfeebal");
		JSONObject card = cardNo == null || cardNo.isEmpty() ? null : s.get("coupons", "scouponsno", cardNo);
		if (card != null && u.getString("iuserid").equals(card.getString("iuserid")) && "0".equals(state(card))
				&& order.getDoubleValue("mtotal") >= card.getDoubleValue("mfullfee")) {
			double off = Math.min(left, card.getDoubleValue("mmoney"));
			left -= off;
			card.put("iusetype", "1");
			card.put("dusetime", now());
			card.put("susetype", order.getString("sname"));
			order.put("mcouponspay", money(off));
		}
		if (useBalance && left > 0) {
			double pay = Math.min(left, Math.max(0, u.getDoubleValue("balance")));
			if (pay > 0) {
				trade(s, u, "消费:" + order.getString("sname"), -pay);
				left -= pay;
				order.put("mbalancepay", money(order.getDoubleValue("mbalancepay") + pay));
			}
		}
		order.put("mfeebal", money(left));
		if (left <= 0.001)
			paid(s, order);
	}

	static void paid(Store s, JSONObject order) {
		order.put("bpaysuccess", "1");
		order.put("paystatues", "1");
		order.put("ibooktype", "1");
		order.put("mpaytotal", order.getString("mtotal"));
		if (order.getString("svalidatecode") == null)
			order.put("svalidatecode", String.format("%06d", RANDOM.nextInt(1000000)));
		order.put("validatecode", order.getString("svalidatecode"));
		if ("5".equals(order.getString("ordertype"))) {
			JSONObject u = s.get("users", "iuserid", order.getString("iuserid"));
			if (u != null)
				trade(s, u, "充值", order.getDoubleValue("mtotal"));
		} else if ("6".equals(order.getString("ordertype"))) {
			clubTopUp(s, order.getString("iid"), order.getString("iuserid"), new java.math.BigDecimal(order.getString("mtotal")), "在线充值");
		}
	}

	/**
	 * Money paid into a club: the member's balance in the club, as the club and event screens read it,
	 * and the club's cash, once (what is later paid from that club balance is not new cash).
	 */
	static void clubTopUp(Store s, String clubId, String userId, java.math.BigDecimal amount, String how) {
		JSONObject cash = (JSONObject) ClubActions.trade(s, clubId, userId, amount, "充值", how, null).clone();
		cash.put("smembername", ClubActions.userName(s, userId));
		s.table("clubcash").add(cash);
	}

	/** The reply every submit gives: the ResOrderSubmit fields. */
	static JSONObject orderReply(JSONObject order) {
		JSONObject o = Store.ok();
		for (String f : new String[] { "orderno", "tnno", "mtotal", "mbalancepay", "mfeebal", "bpaysuccess", "validatecode" })
			o.put(f, order.getString(f));
		o.put("mbalance", order.getString("mfeebal"));
		o.put("mfeemoney", order.getString("mtotal"));
		o.put("paysuccess", order.getString("bpaysuccess"));
		for (String f : new String[] { "wxappid", "wxappkey", "wxpartnerkey", "wxappsecret", "wxaccesstoken" })
			o.put(f, "");
		return o;
	}

	static JSONObject recharge(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		if ("4".equals(q.get("paytype"))) {
			JSONObject card = s.get("coupons", "scouponsno", q.get("account", "-"));
			if (card == null || card.getString("iuserid") != null && !u.getString("iuserid").equals(card.getString("iuserid"))
					|| !"0".equals(card.getString("iusetype") == null ? "0" : state(card)))
				return Store.error("电子券无效");
			card.put("iuserid", u.getString("iuserid"));
			card.put("iusetype", "1");
			card.put("dusetime", now());
			card.put("susetype", "充值");
			trade(s, u, "电子券充值", card.getDoubleValue("mmoney"));
			return Store.ok();
		}
		double price = q.getDouble("price", 0);
		if (price <= 0)
			return Store.error("请输入充值金额");
		return orderReply(newOrder(s, "orders", u, "5", "充值", "", price));
	}

	/** Top-up of a club account: paytype 6 moves it from the user's balance, the others go to a gateway. */
	static JSONObject clubRecharge(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		double amount = q.getDouble("mmoney", 0);
		if (amount <= 0)
			return Store.error("请输入充值金额");
		String clubId = q.get("iclubid", "");
		JSONObject club = s.get("clubs", "iclubid", clubId);
		if (club == null || ClubActions.member(s, clubId, u.getString("iuserid")) == null)
			return Store.error("您不是该球会会员");
		if ("6".equals(q.get("paytype"))) {
			if (u.getDoubleValue("balance") < amount)
				return Store.error("余额不足");
			trade(s, u, "转入球会:" + club.getString("sclubname"), -amount);
			clubTopUp(s, clubId, u.getString("iuserid"), java.math.BigDecimal.valueOf(amount), "余额转入");
			return Store.ok();
		}
		JSONObject order = newOrder(s, "orders", u, "6", "球会充值", q.get("iclubid"), amount);
		return orderReply(order);
	}

	static String venueName(Store s, String venueId) {
		JSONObject v = s.get("venues", "ivenuesid", venueId);
		return v == null ? "" : v.getString("svenuesname");
	}

	static int minutes(String hhmm) {
		String[] p = hhmm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
	}

	/** The price of a slot from the venue's priceitems (timeperiod "HH:mm-HH:mm", price1, VIP price2) per hour. */
	static double slotPrice(JSONObject venue, String from, String to, boolean vip) {
		JSONArray prices = venue == null ? null : venue.getJSONArray("priceitems");
		double total = 0;
		for (int m = minutes(from); m < minutes(to); m += 30) {
			for (int i = 0; prices != null && i < prices.size(); i++) {
				JSONObject p = prices.getJSONObject(i);
				String[] t = p.getString("timeperiod").split("-");
				if (minutes(t[0]) <= m && m < minutes(t[1])) {
					String v = p.getString(vip ? "price2" : "price1");
					total += (v == null || "999".equals(v) ? p.getDoubleValue("price1") : Double.parseDouble(v)) / 2;
					break;
				}
			}
		}
		return total;
	}

	/** Venue booking (new flow): data [{ssitetype, stimefrom, stimeto, isiteqty}] priced from the venue. */
	static JSONObject venueOrderNew(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		JSONObject order = openOrder(s, "venueorders", u, q.get("orderno"));
		if (order == null) {
			String venueId = q.get("ivenuesid", "");
			JSONObject venue = s.get("venues", "ivenuesid", venueId);
			if (venue == null)
				return Store.error("场馆不存在");
			JSONArray data = JSON.parseArray(q.get("data", "[]"));
			if (data.isEmpty())
				return Store.error("请选择场地");
			double total = 0;
			JSONArray items = new JSONArray(), lines = new JSONArray();
			for (int i = 0; i < data.size(); i++) {
				JSONObject d = data.getJSONObject(i);
				boolean vip = "1".equals(d.getString("ssitetype")) || "VIP".equals(d.getString("ssitetype"));
				int qty = Math.max(1, d.getIntValue("isiteqty"));
				double price = slotPrice(venue, d.getString("stimefrom"), d.getString("stimeto"), vip);
				total += price * qty;
				JSONObject it = new JSONObject();
				it.put("ssitetype", vip ? "VIP" : "普通");
				it.put("stimefrom", d.getString("stimefrom"));
				it.put("stimeto", d.getString("stimeto"));
				it.put("isiteqty", String.valueOf(qty));
				it.put("mprice", money(price));
				items.add(it);
				double hours = (minutes(d.getString("stimeto")) - minutes(d.getString("stimefrom"))) / 60.0;
				lines.add(line(it.getString("ssitetype"), String.valueOf(qty), d.getString("stimefrom"), d.getString("stimeto"), money(hours)));
			}
			order = newOrder(s, "venueorders", u, "10", venue.getString("svenuesname"), venueId, total);
			order.put("ivenuesid", venueId);
			order.put("dbookdate", q.get("ddate", today()));
			order.put("dbooktime", q.get("ddate", today()) + " " + items.getJSONObject(0).getString("stimefrom"));
			order.put("items", items);
			order.put("detailitems", lines);
			order.put("smsmobile", q.get("smsmobile", u.getString("smobile")));
			order.put("sremark", q.get("sremark", ""));
			order.put("svenuesmemberno", q.get("svenuesmemberno", ""));
			order.put("paystatues", "0");
			order.put("ibooktype", "0");
		}
		order.put("spaytype", q.get("paytype"));
		if ("4".equals(q.get("paytype")) && !payByMemberCard(s, u, order))
			return Store.error("会员卡余额不足");
		settle(s, u, order, q.get("scouponsno"), "1".equals(q.get("isusebalance")));
		return orderReply(order);
	}

	/** paytype 4: the venue membership card of the user pays the whole order. */
	static boolean payByMemberCard(Store s, JSONObject u, JSONObject order) {
		List<JSONObject> rows = s.find("venueaccounts", a -> u.getString("iuserid").equals(a.getString("iuserid"))
				&& order.getString("ivenuesid") != null && order.getString("ivenuesid").equals(a.getString("ivenuesid")));
		double due = order.getDoubleValue("mfeebal");
		if (rows.isEmpty() || rows.get(0).getDoubleValue("mvenuesbalance") < due)
			return false;
		rows.get(0).put("mvenuesbalance", money(rows.get(0).getDoubleValue("mvenuesbalance") - due));
		order.put("mfeebal", "0.00");
		paid(s, order);
		return true;
	}

	static JSONObject line(String... parts) {
		JSONObject l = new JSONObject();
		l.put("slinedesc", String.join("|", parts));
		return l;
	}

	/** Venue booking (old flow): items [{siteid, date, time, price, flag}] with their prices. */
	static JSONObject venueOrder(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		JSONObject order = openOrder(s, "venueorders", u, q.get("orderno"));
		if (order == null) {
			JSONArray items = JSON.parseArray(q.get("items", "[]"));
			if (items.isEmpty())
				return Store.error("请选择场地");
			double total = 0;
			JSONArray lines = new JSONArray();
			String venueId = null;
			for (int i = 0; i < items.size(); i++) {
				JSONObject it = items.getJSONObject(i);
				total += it.getDoubleValue("price");
				JSONObject court = s.get("courts", "siteid", it.getString("siteid"));
				if (court != null)
					venueId = court.getString("ivenuesid");
				it.put("sitename", court == null ? it.getString("siteid") : court.getString("sitename"));
				String[] t = String.valueOf(it.getString("time")).split("-");
				int from = VenueCoachActions.minutes(t[0]), to = t.length > 1 ? VenueCoachActions.minutes(t[1]) : from + 60;
				if (venueId != null && VenueCoachActions.booked(s, "venueorders", "ivenuesid", venueId, it.getString("siteid"), it.getString("date"), from, to))
					return Store.error(it.getString("date") + " " + it.getString("time") + " 已被预订");
				lines.add(line(it.getString("sitename"), t[0], t.length > 1 ? t[1] : "", "1"));
			}
			order = newOrder(s, "venueorders", u, "0", venueId == null ? "场馆" : venueName(s, venueId), venueId, total);
			order.put("ivenuesid", venueId);
			order.put("items", items);
			order.put("detailitems", lines);
			order.put("dbooktime", items.getJSONObject(0).getString("date") + " " + items.getJSONObject(0).getString("time"));
			order.put("smsmobile", q.get("smsmobile", ""));
		}
		if ("4".equals(q.get("paytype")) && !payByMemberCard(s, u, order))
			return Store.error("会员卡余额不足");
		settle(s, u, order, q.get("scouponsno"), "1".equals(q.get("ispaybybalance")));
		return orderReply(order);
	}

	/**
	 * Coach booking at the coach's teaching price (the first "name&price" of price) for ihours: a count of hours, or the
	 * hours chosen on the coach's table [{date, time "HH:mm-HH:mm", price}], which the order then holds.
	 */
	static JSONObject coachOrder(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		JSONObject order = openOrder(s, "coachorders", u, q.get("orderno"));
		if (order == null) {
			JSONObject coach = s.get("coaches", "iid", q.get("icoachid", "-"));
			if (coach == null)
				return Store.error("教练不存在");
			String first = String.valueOf(coach.getString("price")).split("\\|")[0];
			double hourPrice = Double.parseDouble(first.contains("&") ? first.substring(first.indexOf('&') + 1) : first);
			String tel = coach.getString("telephone") == null ? "" : coach.getString("telephone");
			JSONArray items = q.get("ihours", "").startsWith("[") ? JSON.parseArray(q.get("ihours")) : new JSONArray();
			JSONArray lines = new JSONArray();
			double hours = 0;
			for (int i = 0; i < items.size(); i++) {
				JSONObject it = items.getJSONObject(i);
				String[] t = it.getString("time").split("-");
				int from = minutes(t[0]), to = t.length > 1 ? minutes(t[1]) : from + 60;
				if (VenueCoachActions.booked(s, "coachorders", "icoachid", coach.getString("iid"), null, it.getString("date"), from, to))
					return Store.error(it.getString("date") + " " + it.getString("time") + " 已被预订");
				hours += (to - from) / 60.0;
				it.put("price", money(hourPrice * (to - from) / 60.0));
				lines.add(line("教练", t[0], VenueCoachActions.hhmm(to), money((to - from) / 60.0), "", "", tel));
			}
			if (items.isEmpty()) {
				hours = Math.max(1, q.getDouble("ihours", 1));
				lines.add(line("教练", now().substring(11, 16), "", money(hours), "", "", tel));
			}
			order = newOrder(s, "coachorders", u, "1", coach.getString("name"), coach.getString("iid"), hourPrice * hours);
			order.put("icoachid", coach.getString("iid"));
			order.put("booktype", q.get("booktype", "0"));
			order.put("items", items);
			if (!items.isEmpty())
				order.put("dbooktime", items.getJSONObject(0).getString("date") + " " + items.getJSONObject(0).getString("time").split("-")[0]);
			order.put("detailitems", lines);
		}
		settle(s, u, order, q.get("scouponsno"), "1".equals(q.get("ispaybybalance")));
		return orderReply(order);
	}

	/** Training (type 2) and activity (type 4) orders at the price the app sends. */
	static JSONObject plainOrder(StubServer.Request q, Store s, String type, String name, String iid, double price, boolean useBalance) {
		JSONObject u = user(q, s);
		JSONObject order = openOrder(s, "orders", u, q.get("orderno"));
		if (order == null)
			order = newOrder(s, "orders", u, type, name, iid, price);
		settle(s, u, order, q.get("scouponsno"), useBalance && !"0".equals(q.get("paytype")));
		return orderReply(order);
	}

	static List<JSONObject> ordersOf(Store s, String userId) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (String table : new String[] { "venueorders", "coachorders", "orders" })
			all.addAll(s.find(table, o -> userId.equals(o.getString("iuserid")) && o.getString("ordertype") != null));
		all.sort((a, b) -> b.getString("dordertime").compareTo(a.getString("dordertime")));
		return all;
	}

	/** findtype 0 open and unpaid, 1 paid, 2 cancelled. */
	static JSONObject orderList(StubServer.Request q, Store s) {
		String id = user(q, s).getString("iuserid");
		String find = q.get("findtype", "0");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : ordersOf(s, id)) {
			String kind = "2".equals(o.getString("status")) ? "2" : "1".equals(o.getString("bpaysuccess")) ? "1" : "0";
			if (kind.equals(find))
				rows.add(o);
		}
		return page0(rows, q);
	}

	static JSONObject ownOrder(StubServer.Request q, Store s, String table) {
		JSONObject u = user(q, s);
		JSONObject order = s.get(table, "orderno", q.get("orderno", "-"));
		if (order == null || !u.getString("iuserid").equals(order.getString("iuserid")))
			throw new IllegalArgumentException("订单不存在");
		return order;
	}

	static JSONObject venueOrderDetail(StubServer.Request q, Store s) {
		JSONObject order = ownOrder(q, s, "venueorders");
		JSONObject o = Store.ok();
		o.put("orderno", order.getString("orderno"));
		o.put("svenuesname", order.getString("sname"));
		o.put("mtotal", order.getString("mfeebal"));
		o.put("sdisdescribe", "");
		o.put("items", order.getJSONArray("items"));
		return o;
	}

	static JSONObject coachOrderDetail(StubServer.Request q, Store s) {
		JSONObject order = ownOrder(q, s, "coachorders");
		JSONObject o = Store.ok();
		o.put("orderno", order.getString("orderno"));
		o.put("scoachname", order.getString("sname"));
		o.put("icoachid", order.getString("icoachid"));
		o.put("mtotal", order.getString("mfeebal"));
		JSONArray items = new JSONArray();
		JSONObject it = new JSONObject();
		it.put("date", order.getString("dbooktime").substring(0, 10));
		it.put("time", order.getString("dbooktime").substring(11));
		it.put("price", order.getString("mtotal"));
		items.add(it);
		// the hours chosen on the coach's table, else the booked count as one line
		o.put("items", order.getJSONArray("items") == null || order.getJSONArray("items").isEmpty() ? items : order.getJSONArray("items"));
		return o;
	}

	/** Cancels an open venue order; what was paid from the balance goes back. */
	static JSONObject closeOrder(StubServer.Request q, Store s) {
		JSONObject order = ownOrder(q, s, "venueorders");
		if ("1".equals(order.getString("bpaysuccess")))
			return Store.error("订单已支付");
		order.put("status", "2");
		double back = order.getDoubleValue("mbalancepay");
		if (back > 0)
			trade(s, s.get("users", "iuserid", order.getString("iuserid")), "退款:" + order.getString("sname"), back);
		return Store.ok();
	}

	/** The app's word that the gateway took the money: the order is paid and its code answered. */
	static JSONObject deliverySuccess(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		for (String table : new String[] { "venueorders", "coachorders", "orders" }) {
			JSONObject order = s.get(table, "orderno", q.get("orderno", "-"));
			if (order != null && u.getString("iuserid").equals(order.getString("iuserid"))) {
				if ("0".equals(q.get("result", "0")) && !"1".equals(order.getString("bpaysuccess")))
					paid(s, order);
				JSONObject o = Store.ok();
				o.put("validatecode", order.getString("svalidatecode"));
				return o;
			}
		}
		return Store.error("订单不存在");
	}

	/** Web orders: made by the web pages (table "weborders", seeded); info and pay. */
	static JSONObject webOrderInfo(StubServer.Request q, Store s) {
		JSONObject order = webOrder(q, s);
		JSONObject o = orderReply(order);
		o.put("ordername", order.getString("sname"));
		o.put("sremark", order.getString("sremark"));
		return o;
	}

	static JSONObject webOrder(StubServer.Request q, Store s) {
		JSONObject u = user(q, s);
		JSONObject order = s.get("orders", "orderno", q.get("orderno", "-"));
		if (order == null) {
			JSONObject web = s.get("weborders", "orderno", q.get("orderno", "-"));
			if (web == null)
				throw new IllegalArgumentException("订单不存在");
			order = newOrder(s, "orders", u, "7", web.getString("ordername"), "", web.getDoubleValue("mfeemoney"));
			order.put("orderno", web.getString("orderno"));
			order.put("sremark", web.getString("sremark"));
		}
		return order;
	}

	static JSONObject webOrderPay(StubServer.Request q, Store s) {
		JSONObject order = webOrder(q, s);
		order.put("spaytype", q.get("paytype"));
		return webOrderInfo(q, s);
	}
}
