/*
 * Part of the server stand-in (see StubServer): the actions of the app's Event part.
 *
 * Tables kept here: "clubevents" (one row an event day, id ieventsid; a cycle's days carry its
 * iclubzeventsid), "clubzevents" (cycle definitions with timeitems), "eventjoins" (one row a
 * sign-up or late sign-up, id iclubeventsjoinpersonid). Read from the other parts' tables:
 * "clubs" (iclubid, sclubname, slogofile), "clubmembers" (iclubid, icustomerid, sclubmembername,
 * sclubmembertype, mbalance, ssex), "users" (iuserid, sname, sex, smobile, head) and "venues"
 * (ivenuesid, svenuesname, igisx, igisy). Counts, fees and balances are computed from these rows.
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class EventActions {
	static final String EVENTS = "clubevents";
	static final String CYCLES = "clubzevents";
	static final String JOINS = "eventjoins";
	/** Days of a cycle laid out ahead when it is saved. */
	static final int CYCLE_WEEKS = 4;
	private static final String[] ROLES = { "会长", "财务管理员", "管理员", "会员" };
	private static final String[] EVENT_FIELDS = { "iclubid", "ivenuesid", "isrelease", "sclubeventsname", "sorganizer",
			"sorgmobile", "ilastjoinhours", "canqj", "iqjtqhours", "ifeetype", "mfeeman", "mfeewoman", "mfeemant",
			"mfeewomant", "mmanagefee", "mmanagefeew", "imaxpersonqty", "slowlevel", "allownonmemberjoin",
			"ballownobaljoin", "borgnonfee", "iorganizerid", "sremark", "suseball", "ssite", "priceitems" };

	static void register(StubServer server) {
		server.register("clubeventsjlist", EventActions::list);
		server.register("clubeventsflist", EventActions::list);
		server.register("clubeventsdetail", (q, s) -> detail(q, s, false));
		server.register("clubzeventsdata", (q, s) -> detail(q, s, true));
		server.register("clubeventssubmit", EventActions::submitSingle);
		server.register("clubzeventssubmit", EventActions::submitCycle);
		server.register("clubeventsjoinsubmit", EventActions::join);
		server.register("clubeventsleave", EventActions::leave);
		server.register("clubeventscancel", EventActions::cancel);
		server.register("clubzeventscancel", EventActions::cancelCycle);
		server.register("clubeventsmember", EventActions::members);
		server.register("clubeventsjoindelete", EventActions::deleteJoin);
		server.register("clubeventsmembereveryone", EventActions::roster);
		server.register("clubeventsmark", EventActions::mark);
		server.register("clubincomeaddperson", EventActions::addPerson);
		server.register("clubpayoutprepare", EventActions::payoutPrepare);
		server.register("clubpayoutsubmit", EventActions::payoutSubmit);
		server.register("clubincomeprepare", EventActions::incomePrepare);
		server.register("clubincomesubmit", EventActions::incomeSubmit);
	}

	// ---- lists and detail ----

	static JSONObject list(StubServer.Request q, Store s) {
		String uid = q.get("iuserid", "");
		String keyword = q.get("keyword", "");
		String from = q.get("cxdate", q.get("begindate", ""));
		String to = q.get("enddate", "");
		String club = q.get("iclubid", "");
		String venue = q.get("ivenuesid", "");
		boolean mine = "1".equals(q.get("ismine"));
		String feeType = q.get("ifeetype", "");
		List<JSONObject> rows = s.find(EVENTS, e -> !"1".equals(e.getString("canceled"))
				&& (keyword.isEmpty() || str(e, "sclubeventsname").contains(keyword)
						|| str(clubOf(s, e), "sclubname").contains(keyword))
				&& inDates(str(e, "eventsdate"), from, to)
				&& (club.isEmpty() || club.equals(e.getString("iclubid")))
				&& (venue.isEmpty() || venue.equals(e.getString("ivenuesid")))
				&& (feeType.isEmpty() || feeType.equals(e.getString("ifeetype")))
				&& (!mine || myJoin(s, e, uid) != null || uid.equals(e.getString("iorganizerid"))));
		rows.sort(Comparator.comparing((JSONObject e) -> str(e, "eventsdate")).thenComparing(e -> str(e, "stimefrom")));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject e : rows)
			items.add(view(s, e, uid, q));
		// the app counts pages from 0; pagesize 0 asks for all
		JSONObject o = Store.page(items, q.getInt("pageIndex", q.getInt("pageindex", 0)) + 1, q.getInt("pagesize", 0));
		o.put("maxmembertype", maxRole(s, uid));
		return o;
	}

	/** A date filter: none without a start; the start day alone without an end; else the range. */
	static boolean inDates(String date, String from, String to) {
		if (from.isEmpty() || "-1".equals(from))
			return true;
		if (to.isEmpty())
			return date.equals(from);
		return date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
	}

	static JSONObject detail(StubServer.Request q, Store s, boolean cycle) {
		String uid = q.get("iuserid", "");
		String id = q.get("ieventsid", "");
		if (cycle) {
			JSONObject z = s.get(CYCLES, "iclubzeventsid", id);
			if (z == null)
				return Store.error("活动不存在");
			JSONObject o = new JSONObject(z);
			o.put("ieventsid", id);
			o.put("seventstype", "周期活动");
			o.put("iqjtqhours", leaveText(z));
			fillClub(s, o, str(z, "iclubid"), uid);
			return o;
		}
		JSONObject e = s.get(EVENTS, "ieventsid", id);
		if (e == null)
			return Store.error("活动不存在");
		JSONObject o = view(s, e, uid, q);
		o.put("deventsdate", e.getString("eventsdate"));
		o.put("lastjointime", lastJoinTime(e));
		o.put("slevel", str(e, "slowlevel"));
		o.put("iqjtqhours", leaveText(e));
		o.put("isjoin", o.getString("iamjoin"));
		// empty while the user may still sign up; the detail screen shows its join button only then
		String status = o.getString("sclubeventsstatus");
		o.put("eventstatus", "1".equals(o.getString("iamjoin")) ? "已报名" : !"报名中".equals(status) ? status
				: "1".equals(o.getString("eventsstatus")) ? "已满员" : "");
		o.put("items", o.get("personitems"));
		// the counts a sign-up form starts from: the user's own sign-up, if any
		JSONObject mine = myJoin(s, e, uid);
		if (mine != null) {
			o.put("menCount", String.valueOf(toInt(mine.getString("imanqty"))));
			o.put("womenCount", String.valueOf(toInt(mine.getString("iwomanqty"))));
		}
		if (!str(e, "iclubzeventsid").isEmpty()) {
			JSONObject z = s.get(CYCLES, "iclubzeventsid", e.getString("iclubzeventsid"));
			if (z != null)
				o.put("timeitems", z.get("timeitems"));
		}
		return o;
	}

	/** An event row as the lists and the detail show it: the stored fields plus the computed ones. */
	static JSONObject view(Store s, JSONObject e, String uid, StubServer.Request q) {
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(e));
		o.remove("canceled");
		String club = str(e, "iclubid");
		fillClub(s, o, club, uid);
		int joined = joinedPersons(s, e);
		int max = toInt(e.getString("imaxpersonqty"));
		o.put("ijoinpersonqty", String.valueOf(joined));
		o.put("itotalpersonqty", String.valueOf(joined));
		boolean settled = "1".equals(e.getString("iseventsrece"));
		o.put("eventsstatus", settled ? "3" : max > 0 && joined >= max ? "1" : "0");
		o.put("sclubeventsstatus", statusText(e, LocalDateTime.now()));
		o.put("seventstype", str(e, "iclubzeventsid").isEmpty() ? "单次活动" : "周期活动");
		JSONObject mine = myJoin(s, e, uid);
		JSONObject leave = myLeave(s, e, uid);
		o.put("iamjoin", mine != null ? "1" : "0");
		o.put("iamqj", mine == null && leave != null ? "1" : "0");
		o.put("myjoinmanqty", mine == null ? 0 : toInt(mine.getString("imanqty")));
		o.put("myjoinwomanqty", mine == null ? 0 : toInt(mine.getString("iwomanqty")));
		JSONArray persons = new JSONArray();
		for (JSONObject j : activeJoins(s, e)) {
			JSONObject p = new JSONObject();
			p.put("icustomerid", j.getString("icustomerid"));
			p.put("smembername", j.getString("smembername"));
			p.put("ipersonqty", String.valueOf(persons(j)));
			p.put("sheadimagefile", str(user(s, j.getString("icustomerid")), "head"));
			p.put("smembersex", str(j, "ssex"));
			persons.add(p);
		}
		o.put("personitems", persons);
		JSONObject venue = s.get("venues", "ivenuesid", str(e, "ivenuesid"));
		if (venue != null && o.get("svenuesname") == null)
			o.put("svenuesname", venue.getString("svenuesname"));
		double lat = q == null ? 0 : q.getDouble("igisx", 0), lon = q == null ? 0 : q.getDouble("igisy", 0);
		o.put("distance", venue == null || lat == 0 ? "" : distanceText(lat, lon, venue.getDoubleValue("igisx"), venue.getDoubleValue("igisy")));
		return o;
	}

	/** The club's name and logo and what the asking user is there: role, balance, own price. */
	static void fillClub(Store s, JSONObject o, String club, String uid) {
		JSONObject c = s.get("clubs", "iclubid", club);
		o.put("sclubname", str(c, "sclubname"));
		o.put("slogofile", str(c, "slogofile"));
		JSONObject m = member(s, club, uid);
		o.put("ismyclub", m != null ? "1" : "0");
		o.put("mymembertype", m == null ? "非会员" : str(m, "sclubmembertype").isEmpty() ? "会员" : m.getString("sclubmembertype"));
		o.put("myclubbalance", m == null ? "0" : money(m.getString("mbalance")));
		o.put("mprice", m == null ? "" : str(m, "mprice"));
		o.put("sclubpricename", m == null ? "" : str(m, "sclubpricename"));
		JSONObject u = user(s, uid);
		// the sex as the app compares it, "男" or "女" (kept as "0"/"1", as the profile sends it)
		String sex = !str(u, "sex").isEmpty() ? u.getString("sex") : str(m, "ssex");
		o.put("mysex", UserPayActions.sexText(sex));
		o.put("myyuqiubalance", u == null ? "0" : money(u.getString("balance")));
		o.put("issuper", m != null && isManager(str(m, "sclubmembertype")) ? "1" : "0");
	}

	/** 活动结束 once it has begun, 截止报名 past the join deadline, else 报名中. */
	static String statusText(JSONObject e, LocalDateTime now) {
		LocalDateTime start = start(e);
		if (start == null)
			return "报名中";
		if (!now.isBefore(start))
			return "活动结束";
		if (!now.isBefore(start.minusHours(toInt(e.getString("ilastjoinhours")))))
			return "截止报名";
		return "报名中";
	}

	/** The leave rule as the detail shows it: 不允许请假, 活动开始前请假有效 or N小时. */
	static String leaveText(JSONObject e) {
		int hours = toInt(e.getString("iqjtqhours"));
		return !"1".equals(e.getString("canqj")) ? "不允许请假" : hours == 0 ? "活动开始前请假有效" : hours + "小时";
	}

	static String lastJoinTime(JSONObject e) {
		LocalDateTime start = start(e);
		return start == null ? "" : start.minusHours(toInt(e.getString("ilastjoinhours")))
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	// ---- create, edit, cancel ----

	static JSONObject submitSingle(StubServer.Request q, Store s) {
		JSONObject data = JSON.parseObject(q.get("data", "{}"));
		if (str(data, "deventsdate").isEmpty())
			return Store.error("请输入活动时间");
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("imodifyclubeventsid", "-"));
		if (e == null) {
			e = new JSONObject();
			e.put("createtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
			e.put("iclubzeventsid", "");
			copyFields(data, e);
			s.insert(EVENTS, "ieventsid", e);
		} else {
			copyFields(data, e);
		}
		e.put("eventsdate", data.getString("deventsdate"));
		e.put("stimefrom", data.getString("stimefrom"));
		e.put("stimeto", data.getString("stimeto"));
		venueName(s, e);
		JSONObject o = Store.ok();
		o.put("successinfo", "活动已发布");
		return o;
	}

	/** Saves a cycle and lays out its days for the coming weeks; an edit renews the days nobody joined. */
	static JSONObject submitCycle(StubServer.Request q, Store s) {
		JSONObject data = JSON.parseObject(q.get("data", "{}"));
		JSONArray times = data.getJSONArray("timeitems");
		if (times == null || times.isEmpty())
			return Store.error("请输入活动时间");
		JSONObject z = s.get(CYCLES, "iclubzeventsid", q.get("imodifyclubeventsid", "-"));
		if (z == null) {
			z = new JSONObject();
			z.put("createtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
			s.insert(CYCLES, "iclubzeventsid", z);
		}
		copyFields(data, z);
		for (int i = 0; i < times.size(); i++)
			times.getJSONObject(i).put("iweekindex", String.valueOf(weekday(times.getJSONObject(i).getString("sweekday"))));
		z.put("timeitems", times);
		venueName(s, z);
		String zid = z.getString("iclubzeventsid");
		String today = LocalDate.now().toString();
		s.remove(EVENTS, e -> zid.equals(e.getString("iclubzeventsid")) && str(e, "eventsdate").compareTo(today) >= 0
				&& activeJoins(s, e).isEmpty());
		LocalDate day = LocalDate.now();
		for (int d = 0; d < CYCLE_WEEKS * 7; d++, day = day.plusDays(1)) {
			for (int i = 0; i < times.size(); i++) {
				JSONObject t = times.getJSONObject(i);
				String date = day.toString();
				if (weekday(t.getString("sweekday")) != day.getDayOfWeek().getValue()
						|| !s.find(EVENTS, e -> zid.equals(e.getString("iclubzeventsid")) && date.equals(e.getString("eventsdate"))
								&& str(t, "stimefrom").equals(e.getString("stimefrom"))).isEmpty())
					continue;
				JSONObject e = new JSONObject();
				copyFields(z, e);
				e.put("iclubzeventsid", zid);
				e.put("createtime", z.getString("createtime"));
				e.put("svenuesname", z.getString("svenuesname"));
				e.put("eventsdate", date);
				e.put("stimefrom", t.getString("stimefrom"));
				e.put("stimeto", t.getString("stimeto"));
				s.insert(EVENTS, "ieventsid", e);
			}
		}
		JSONObject o = Store.ok();
		o.put("successinfo", "活动已发布");
		return o;
	}

	/** 1 for Monday to 7 for Sunday, from a name such as 星期三 or 周日; 0 when none is named. */
	static int weekday(String name) {
		String days = "一二三四五六日";
		if (name == null)
			return 0;
		for (int i = name.length() - 1; i >= 0; i--) {
			char c = name.charAt(i);
			if (c == '天')
				return 7;
			int k = days.indexOf(c);
			if (k >= 0)
				return k + 1;
		}
		return 0;
	}

	static JSONObject cancel(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("iclubeventesid", ""));
		if (e == null)
			return Store.error("活动不存在");
		if (!isManager(str(member(s, e.getString("iclubid"), q.get("iuserid", "")), "sclubmembertype")))
			return Store.error("没有权限");
		e.put("canceled", "1");
		JSONObject o = Store.ok();
		o.put("successinfo", "活动已取消");
		return o;
	}

	/** Without dates it ends the cycle from today on; with dates it pauses the days in between. */
	static JSONObject cancelCycle(StubServer.Request q, Store s) {
		String zid = q.get("iclubzeventsid", "");
		if (s.get(CYCLES, "iclubzeventsid", zid) == null)
			return Store.error("活动不存在");
		String from = q.get("begindate", LocalDate.now().toString());
		String to = q.get("enddate", "9999-12-31");
		if (from.compareTo(to) > 0)
			return Store.error("开始日期不能晚于结束日期");
		for (JSONObject e : s.find(EVENTS, e -> zid.equals(e.getString("iclubzeventsid"))
				&& str(e, "eventsdate").compareTo(from) >= 0 && str(e, "eventsdate").compareTo(to) <= 0))
			e.put("canceled", "1");
		if (q.get("begindate", "").isEmpty())
			s.remove(CYCLES, z -> zid.equals(z.getString("iclubzeventsid")));
		JSONObject o = Store.ok();
		o.put("successinfo", "操作成功");
		return o;
	}

	// ---- sign-up, leave, members ----

	/** Sign-up: fee from the counts and the fee type, taken from the club balance when asked. */
	static JSONObject join(StubServer.Request q, Store s) {
		String uid = q.get("iuserid", "");
		JSONArray data = JSON.parseArray(q.get("data", "[]"));
		if (data.isEmpty())
			return Store.error("参数错误");
		JSONObject d = data.getJSONObject(0);
		JSONObject e = s.get(EVENTS, "ieventsid", str(d, "iclubeventsid"));
		if (e == null || "1".equals(e.getString("canceled")))
			return Store.error("活动不存在");
		String who = str(d, "ijoincustomerid").isEmpty() ? uid : d.getString("ijoincustomerid");
		int men = toInt(d.getString("imanqty")), women = toInt(d.getString("iwomanqty"));
		if (men < 0 || women < 0 || men + women == 0)
			return Store.error("请选择报名人数");
		if (!"报名中".equals(statusText(e, LocalDateTime.now())))
			return Store.error("活动已截止报名");
		JSONObject m = member(s, e.getString("iclubid"), who);
		if (m == null && !"1".equals(e.getString("allownonmemberjoin")))
			return Store.error("该活动仅限球会会员报名");
		JSONObject mine = myJoin(s, e, who);
		boolean adding = "1".equals(q.get("isaddperson")) && mine != null;
		int max = toInt(e.getString("imaxpersonqty"));
		if (max > 0 && joinedPersons(s, e) + men + women > max)
			return Store.error("报名人数已满");
		int fee = signUpFee(e, m, who, men, women, mine == null);
		int clubPaid = 0;
		if ("1".equals(str(d, "ispaybyclubbalance")) && m != null) {
			clubPaid = Math.min(fee, Math.max(0, (int) toDouble(m.getString("mbalance"))));
			m.put("mbalance", money(String.valueOf(toDouble(m.getString("mbalance")) - clubPaid)));
		}
		int due = fee - clubPaid;
		JSONObject u = user(s, who);
		if ("1".equals(str(d, "ispaybyyuqiubalance")) && u != null && due > 0) {
			int own = Math.min(due, Math.max(0, (int) toDouble(u.getString("balance"))));
			u.put("balance", toDouble(u.getString("balance")) - own);
			due -= own;
		}
		JSONObject j = adding ? mine : new JSONObject();
		if (adding) {
			j.put("imanqty", String.valueOf(toInt(j.getString("imanqty")) + men));
			j.put("iwomanqty", String.valueOf(toInt(j.getString("iwomanqty")) + women));
		} else {
			s.remove(JOINS, r -> str(e, "ieventsid").equals(r.getString("ieventsid")) && who.equals(r.getString("icustomerid")));
			j.put("ieventsid", e.getString("ieventsid"));
			j.put("icustomerid", who);
			j.put("smembername", m != null && !str(m, "sclubmembername").isEmpty() ? m.getString("sclubmembername") : userName(u, who));
			j.put("ssex", str(u, "sex"));
			j.put("imanqty", String.valueOf(men));
			j.put("iwomanqty", String.valueOf(women));
			j.put("ismark", "0");
			j.put("island", "0");
			j.put("isinstead", uid.equals(who) ? "0" : "1");
		}
		j.put("mpaybyclubbalance", String.valueOf(toInt(j.getString("mpaybyclubbalance")) + clubPaid));
		j.put("mpayonline", String.valueOf(toInt(j.getString("mpayonline")) + (fee - clubPaid - due)));
		j.put("mfeepay", toInt(j.getString("mfeepay")) + fee);
		String orderno = q.get("orderno", "");
		if (orderno.isEmpty() && due > 0)
			orderno = "E" + s.nextId();
		j.put("orderno", orderno);
		j.put("ispay", due > 0 ? "0" : "1");
		if (!adding)
			s.insert(JOINS, "iclubeventsjoinpersonid", j);
		JSONObject o = Store.ok();
		o.put("bpaysuccess", due > 0 ? "0" : "1");
		o.put("orderno", orderno);
		o.put("tnno", due > 0 ? "T" + orderno : "");
		o.put("mfeemoney", String.valueOf(due));
		o.put("mfeebal", String.valueOf(clubPaid));
		o.put("mpaybyclubbalance", String.valueOf(clubPaid));
		o.put("successinfo", "报名成功");
		return o;
	}

	/**
	 * The fee of a sign-up. Only fixed-fee events (ifeetype "0") charge at sign-up: members pay
	 * mfeeman / mfeewoman, guests mfeemant / mfeewomant; a member's own price mprice replaces the
	 * fee of one place of the member's sex, and an organizer with borgnonfee "1" has that place
	 * free. AA and dues events are charged at settlement.
	 */
	static int signUpFee(JSONObject e, JSONObject member, String who, int men, int women, boolean first) {
		if (!"0".equals(e.getString("ifeetype")))
			return 0;
		int manFee = (int) toDouble(member != null ? e.getString("mfeeman") : e.getString("mfeemant"));
		int womanFee = (int) toDouble(member != null ? e.getString("mfeewoman") : e.getString("mfeewomant"));
		int total = men * manFee + women * womanFee;
		if (!first || member == null)
			return total;
		boolean male = "男".equals(UserPayActions.sexText(str(member, "ssex")));
		int ownFee = male ? manFee : womanFee;
		if ((male ? men : women) == 0)
			return total;
		if ("1".equals(e.getString("borgnonfee")) && who.equals(e.getString("iorganizerid")))
			return total - ownFee;
		if (!str(member, "mprice").isEmpty())
			return total - ownFee + (int) toDouble(member.getString("mprice"));
		return total;
	}

	/** Leave: byqty "0" takes the whole sign-up off, "1" the counts asked (the rest stays joined). */
	static JSONObject leave(StubServer.Request q, Store s) {
		String uid = q.get("iuserid", "");
		String joinId = q.get("iclubeventsjoinpersonid", "");
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("iclubeventesid", ""));
		JSONObject j = !joinId.isEmpty() ? s.get(JOINS, "iclubeventsjoinpersonid", joinId) : e == null ? null : myJoin(s, e, uid);
		if (j == null)
			return Store.error("您没有报名该活动");
		if (e == null)
			e = s.get(EVENTS, "ieventsid", j.getString("ieventsid"));
		if (joinId.isEmpty() && !"1".equals(e.getString("canqj")))
			return Store.error("该活动不允许请假");
		if ("1".equals(q.get("byqty"))) {
			int men = toInt(j.getString("imanqty")) - q.getInt("iqjmanqty", 0);
			int women = toInt(j.getString("iwomanqty")) - q.getInt("iqjwomanqty", 0);
			if (men < 0 || women < 0)
				return Store.error("请假人数不能超过报名人数");
			j.put("imanqty", String.valueOf(men));
			j.put("iwomanqty", String.valueOf(women));
			if (men + women == 0)
				j.put("ismark", "2");
		} else {
			j.put("ismark", "2");
		}
		JSONObject o = Store.ok();
		o.put("successinfo", "请假成功");
		return o;
	}

	static JSONObject members(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("ieventsid", ""));
		if (e == null)
			return Store.error("活动不存在");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject j : activeJoins(s, e))
			items.add(memberRow(s, e, j));
		JSONObject o = Store.page(items, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
		o.put("mymembertype", roleOf(s, e.getString("iclubid"), q.get("iuserid", "")));
		return o;
	}

	static JSONObject deleteJoin(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("iclubeventesid", ""));
		if (e == null)
			return Store.error("活动不存在");
		if (!isManager(roleOf(s, e.getString("iclubid"), q.get("iuserid", ""))))
			return Store.error("没有权限");
		String who = q.get("icustomerid", "");
		if (!s.remove(JOINS, j -> e.getString("ieventsid").equals(j.getString("ieventsid")) && who.equals(j.getString("icustomerid"))))
			return Store.error("该球友没有报名");
		JSONObject o = Store.ok();
		o.put("successinfo", "删除成功");
		return o;
	}

	/** The roster: one row a person of each sign-up, leave rows included, for check-in. */
	static JSONObject roster(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("iclubeventsid", ""));
		if (e == null)
			return Store.error("活动不存在");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject j : s.find(JOINS, j -> e.getString("ieventsid").equals(j.getString("ieventsid")))) {
			JSONObject r = memberRow(s, e, j);
			JSONObject clubMember = member(s, e.getString("iclubid"), j.getString("icustomerid"));
			r.put("mbalance", clubMember == null ? "0" : money(clubMember.getString("mbalance")));
			r.put("samecustomerindex", "0");
			items.add(r);
		}
		return Store.page(items, q.getInt("pageindex", 0), q.getInt("pagesize", 0));
	}

	/** Check-in: ismark "1" present, "0" not; leave and drop-in rows keep their marks. */
	static JSONObject mark(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("iclubeventsid", ""));
		if (e == null)
			return Store.error("活动不存在");
		if ("1".equals(e.getString("iseventsrece")))
			return Store.error("活动已结算");
		JSONArray marks = JSON.parseArray(q.get("useridlist", "[]"));
		for (int i = 0; i < marks.size(); i++) {
			JSONObject m = marks.getJSONObject(i);
			JSONObject j = s.get(JOINS, "iclubeventsjoinpersonid", m.getString("iclubeventsjoinpersonid"));
			if (j != null && !"2".equals(j.getString("ismark")) && !"3".equals(j.getString("ismark")))
				j.put("ismark", "1".equals(m.getString("ismark")) ? "1" : "0");
		}
		JSONObject o = Store.ok();
		o.put("successinfo", "签到成功");
		return o;
	}

	/** Late sign-up by a manager: a club member or a new person by phone; an optional top-up first. */
	static JSONObject addPerson(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("iclubeventsid", ""));
		if (e == null)
			return Store.error("活动不存在");
		String club = e.getString("iclubid");
		if (!isManager(roleOf(s, club, q.get("iuserid", ""))))
			return Store.error("没有权限");
		int men = q.getInt("iaddqty", 0), women = q.getInt("iaddwomanqty", 0);
		if (men < 0 || women < 0 || men + women == 0)
			return Store.error("请输入人数");
		String who = q.get("iaddcustomerid", "");
		JSONObject m;
		if (who.isEmpty() || "0".equals(who)) {
			String phone = q.get("smobile", "");
			if (!phone.matches("1\\d{10}"))
				return Store.error("请输入正确的手机号");
			JSONObject u = s.get("users", "smobile", phone);
			if (u == null) {
				u = new JSONObject();
				u.put("smobile", phone);
				u.put("sname", q.get("smembername", phone));
				u.put("sqqno", q.get("sqqno", ""));
				s.insert("users", "iuserid", u);
			}
			who = u.getString("iuserid");
			m = member(s, club, who);
			if (m == null) {
				m = new JSONObject();
				m.put("iclubid", club);
				m.put("icustomerid", who);
				m.put("sclubmembername", q.get("smembername", phone));
				m.put("sclubmembertype", "会员");
				m.put("mbalance", "0");
				s.table("clubmembers").add(m);
			}
		} else {
			m = member(s, club, who);
			if (m == null)
				return Store.error("该球友不是球会会员");
		}
		double topUp = toDouble(q.get("mtzmoney", "0"));
		if (topUp > 0)
			m.put("mbalance", money(String.valueOf(toDouble(m.getString("mbalance")) + topUp)));
		JSONObject j = new JSONObject();
		j.put("ieventsid", e.getString("ieventsid"));
		j.put("icustomerid", who);
		j.put("smembername", str(m, "sclubmembername"));
		j.put("ssex", str(m, "ssex"));
		j.put("imanqty", String.valueOf(men));
		j.put("iwomanqty", String.valueOf(women));
		j.put("island", "1".equals(q.get("island")) ? "1" : "0");
		j.put("ismark", "1".equals(q.get("island")) ? "3" : "1");
		j.put("isinstead", "1");
		j.put("mfeepay", 0);
		s.insert(JOINS, "iclubeventsjoinpersonid", j);
		JSONObject o = Store.ok();
		o.put("successinfo", "补报名成功");
		o.put("mbalance", money(m.getString("mbalance")));
		return o;
	}

	// ---- costs and settlement ----

	static JSONObject payoutPrepare(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("ieventsid", ""));
		if (e == null)
			return Store.error("活动不存在");
		JSONObject o = Store.ok();
		o.put("ijoinpersonqty", String.valueOf(joinedPersons(s, e)));
		o.put("ifreepersonqty", String.valueOf(organizerFree(s, e) ? 1 : 0));
		for (String k : new String[] { "mvenuespayout", "mbadminton", "motherpayout", "mabsentfee", "mlandfee" })
			o.put(k, money(e.getString(k)));
		o.put("iseventsrece", "1".equals(e.getString("iseventsrece")) ? "1" : "0");
		return o;
	}

	static JSONObject payoutSubmit(StubServer.Request q, Store s) {
		JSONObject data = JSON.parseObject(q.get("data", "{}"));
		JSONObject e = s.get(EVENTS, "ieventsid", str(data, "iclubeventsid"));
		if (e == null)
			return Store.error("活动不存在");
		if (!isManager(roleOf(s, e.getString("iclubid"), q.get("iuserid", ""))))
			return Store.error("没有权限");
		if ("1".equals(e.getString("iseventsrece")))
			return Store.error("活动已结算");
		for (String k : new String[] { "mvenuespayout", "mbadminton", "motherpayout", "mabsentfee", "mlandfee" }) {
			if (toDouble(data.getString(k)) < 0)
				return Store.error("金额不能为负数");
			e.put(k, money(data.getString(k)));
		}
		JSONObject o = Store.ok();
		o.put("successinfo", "保存成功");
		return o;
	}

	static JSONObject incomePrepare(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("ieventsid", ""));
		if (e == null)
			return Store.error("活动不存在");
		return income(s, e);
	}

	/**
	 * What each sign-up owes. Persons present (ismark "1") and drop-ins ("3") share the payout in an
	 * AA event (payout / persons, rounded, plus the management fee,
	 * mmanagefee a man and mmanagefeew a woman), or pay the fixed fee; drop-ins
	 * add the drop-in fee, absent sign-ups (ismark "0") pay the absence fee a person. An exempt
	 * organizer's own place is free. What was paid at sign-up counts first; the rest is taken
	 * from the club balance at settlement.
	 */
	static JSONObject income(Store s, JSONObject e) {
		double payout = toDouble(e.getString("mvenuespayout")) + toDouble(e.getString("mbadminton"))
				+ toDouble(e.getString("motherpayout"));
		int present = 0, will = 0;
		List<JSONObject> joins = s.find(JOINS, j -> e.getString("ieventsid").equals(j.getString("ieventsid")));
		for (JSONObject j : joins) {
			String mk = str(j, "ismark");
			if ("1".equals(mk) || "3".equals(mk))
				present += persons(j);
			if (!"2".equals(mk))
				will += persons(j);
		}
		boolean exempt = organizerFree(s, e);
		int sharing = present - (exempt ? 1 : 0);
		boolean aa = !"0".equals(e.getString("ifeetype"));
		int manage = toInt(e.getString("mmanagefee"));
		int share = aa && sharing > 0 ? (int) Math.round(payout / sharing) : 0;
		JSONArray items = new JSONArray();
		for (JSONObject j : joins) {
			String mk = str(j, "ismark");
			if ("2".equals(mk))
				continue;
			int men = toInt(j.getString("imanqty")), women = toInt(j.getString("iwomanqty"));
			int qty = men + women;
			boolean isOrganizer = exempt && str(j, "icustomerid").equals(e.getString("iorganizerid"));
			int feeQty = "0".equals(mk) ? 0 : qty - (isOrganizer ? 1 : 0);
			// the organizer's free place is a woman's when the organizer is one or brought only women
			int feeWomen = "0".equals(mk) ? 0 : women - (isOrganizer && women > 0 && (men == 0 || "女".equals(UserPayActions.sexText(str(j, "ssex")))) ? 1 : 0);
			int fee;
			if ("0".equals(mk))
				fee = qty * toInt(e.getString("mabsentfee"));
			else if (aa)
				fee = feeQty * share + (feeQty - feeWomen) * manage + feeWomen * toInt(e.getString("mmanagefeew"));
			else
				fee = toInt(j.getString("mfeepay")) + ("3".equals(mk) ? men * toInt(e.getString("mfeemant")) + women * toInt(e.getString("mfeewomant")) : 0);
			if ("3".equals(mk))
				fee += qty * toInt(e.getString("mlandfee"));
			int paidOnline = toInt(j.getString("mpayonline"));
			int paidClub = toInt(j.getString("mpaybyclubbalance"));
			int fromClub = Math.max(0, fee - paidOnline - paidClub);
			JSONObject m = member(s, e.getString("iclubid"), j.getString("icustomerid"));
			double balance = m == null ? 0 : toDouble(m.getString("mbalance"));
			JSONObject r = memberRow(s, e, j);
			r.put("ifeepersonqty", String.valueOf(Math.max(feeQty, 0)));
			r.put("mfeemoney", String.valueOf(fee));
			r.put("mpaybyclubbalance", String.valueOf(paidClub + fromClub));
			r.put("mpayonline", String.valueOf(paidOnline));
			r.put("mbalancebefore", money(String.valueOf(balance)));
			r.put("mbalanceafter", money(String.valueOf("1".equals(e.getString("iseventsrece")) ? balance : balance - fromClub)));
			r.put("due", fromClub);
			items.add(r);
		}
		JSONObject o = Store.ok();
		o.put("iorganizerid", str(e, "iorganizerid"));
		o.put("borgnonfee", str(e, "borgnonfee").isEmpty() ? "0" : e.getString("borgnonfee"));
		o.put("mpayouttotal", money(String.valueOf(payout)));
		o.put("itotalpersonqty", String.valueOf(present));
		o.put("iwillpersonqty", String.valueOf(will));
		o.put("mmanagefee", String.valueOf(manage));
		o.put("bisfeehandler", "1".equals(e.getString("iseventsrece")) ? "1" : "0");
		o.put("items", items);
		o.put("totalpage", 1);
		return o;
	}

	static JSONObject incomeSubmit(StubServer.Request q, Store s) {
		JSONObject e = s.get(EVENTS, "ieventsid", q.get("iclubeventsid", ""));
		if (e == null)
			return Store.error("活动不存在");
		if (!q.get("iclubid", "").equals(e.getString("iclubid")))
			return Store.error("球会不符");
		if (!isManager(roleOf(s, e.getString("iclubid"), q.get("iuserid", ""))))
			return Store.error("没有权限");
		if ("1".equals(e.getString("iseventsrece")))
			return Store.error("活动已结算");
		JSONArray items = income(s, e).getJSONArray("items");
		for (int i = 0; i < items.size(); i++) {
			JSONObject r = items.getJSONObject(i);
			JSONObject m = member(s, e.getString("iclubid"), r.getString("icustomerid"));
			if (m != null)
				m.put("mbalance", money(String.valueOf(toDouble(m.getString("mbalance")) - r.getIntValue("due"))));
			if (r.getIntValue("mfeemoney") > 0)
				HomeActions.message(s, r.getString("icustomerid"), "1", "扣费通知", e.getString("ieventsid"), null,
						str(e, "sclubeventsname") + " 已结算，扣费" + r.getString("mfeemoney") + "元");
		}
		e.put("iseventsrece", "1");
		JSONObject o = Store.ok();
		o.put("successinfo", "结算成功");
		return o;
	}

	// ---- helpers ----

	static JSONObject memberRow(Store s, JSONObject e, JSONObject j) {
		JSONObject r = new JSONObject();
		for (String k : new String[] { "iclubeventsjoinpersonid", "icustomerid", "smembername", "imanqty", "iwomanqty",
				"ismark", "isinstead", "ispay", "island" })
			r.put(k, str(j, k));
		r.put("ssex", UserPayActions.sexText(str(j, "ssex")));
		r.put("mfeepay", toInt(j.getString("mfeepay")));
		JSONObject u = user(s, j.getString("icustomerid"));
		r.put("sheadimagefile", str(u, "head"));
		r.put("smobile", str(u, "smobile"));
		JSONObject m = member(s, e.getString("iclubid"), j.getString("icustomerid"));
		r.put("isclubmember", m == null ? "0" : "1");
		r.put("sclubmembertype", m == null ? "非会员" : str(m, "sclubmembertype"));
		return r;
	}

	static List<JSONObject> activeJoins(Store s, JSONObject e) {
		return s.find(JOINS, j -> str(e, "ieventsid").equals(j.getString("ieventsid")) && !"2".equals(j.getString("ismark")));
	}

	static int joinedPersons(Store s, JSONObject e) {
		int n = 0;
		for (JSONObject j : activeJoins(s, e))
			n += persons(j);
		return n;
	}

	static int persons(JSONObject j) {
		return toInt(j.getString("imanqty")) + toInt(j.getString("iwomanqty"));
	}

	static JSONObject myJoin(Store s, JSONObject e, String uid) {
		for (JSONObject j : activeJoins(s, e))
			if (uid.equals(j.getString("icustomerid")))
				return j;
		return null;
	}

	static JSONObject myLeave(Store s, JSONObject e, String uid) {
		List<JSONObject> found = s.find(JOINS, j -> str(e, "ieventsid").equals(j.getString("ieventsid"))
				&& uid.equals(j.getString("icustomerid")) && "2".equals(j.getString("ismark")));
		return found.isEmpty() ? null : found.get(0);
	}

	static boolean organizerFree(Store s, JSONObject e) {
		return "1".equals(e.getString("borgnonfee")) && myJoin(s, e, str(e, "iorganizerid")) != null;
	}

	static JSONObject clubOf(Store s, JSONObject e) {
		return s.get("clubs", "iclubid", str(e, "iclubid"));
	}

	static JSONObject member(Store s, String club, String uid) {
		if (club == null || uid == null || uid.isEmpty())
			return null;
		List<JSONObject> found = s.find("clubmembers", m -> club.equals(m.getString("iclubid")) && uid.equals(m.getString("icustomerid")));
		return found.isEmpty() ? null : found.get(0);
	}

	static String roleOf(Store s, String club, String uid) {
		JSONObject m = member(s, club, uid);
		return m == null ? "非会员" : str(m, "sclubmembertype").isEmpty() ? "会员" : m.getString("sclubmembertype");
	}

	static boolean isManager(String role) {
		return "会长".equals(role) || "管理员".equals(role) || "财务管理员".equals(role);
	}

	/** The highest role the user holds in any club: 会长, 财务管理员, 管理员, 会员, or "". */
	static String maxRole(Store s, String uid) {
		int best = ROLES.length;
		for (JSONObject m : s.find("clubmembers", m -> uid.equals(m.getString("icustomerid")))) {
			String role = str(m, "sclubmembertype").isEmpty() ? "会员" : m.getString("sclubmembertype");
			for (int i = 0; i < ROLES.length; i++)
				if (ROLES[i].equals(role))
					best = Math.min(best, i);
		}
		return best < ROLES.length ? ROLES[best] : "";
	}

	static JSONObject user(Store s, String uid) {
		return uid == null || uid.isEmpty() ? null : s.get("users", "iuserid", uid);
	}

	static String userName(JSONObject u, String uid) {
		for (String k : new String[] { "sname", "usrname", "smobile" })
			if (!str(u, k).isEmpty())
				return u.getString(k);
		return uid;
	}

	static void copyFields(JSONObject from, JSONObject to) {
		for (String k : EVENT_FIELDS)
			if (from.containsKey(k))
				to.put(k, from.get(k));
	}

	static void venueName(Store s, JSONObject e) {
		JSONObject v = s.get("venues", "ivenuesid", str(e, "ivenuesid"));
		e.put("svenuesname", v == null ? "" : v.getString("svenuesname"));
	}

	static LocalDateTime start(JSONObject e) {
		try {
			return LocalDateTime.parse(str(e, "eventsdate") + "T" + (str(e, "stimefrom").length() == 4 ? "0" : "") + str(e, "stimefrom"));
		} catch (RuntimeException ex) {
			return null;
		}
	}

	static String distanceText(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return String.format("%.1fkm", r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	static String str(JSONObject o, String k) {
		if (o == null)
			return "";
		String v = o.getString(k);
		return v == null ? "" : v;
	}

	static int toInt(String v) {
		return (int) toDouble(v);
	}

	static double toDouble(String v) {
		try {
			return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Money as the app parses it: a whole number when it is one. */
	static String money(String v) {
		double d = toDouble(v);
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}
}
