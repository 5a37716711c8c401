/*
 * Part of the server stand-in (see StubServer): the actions of the app's VenueCoach part: areas
 * (citylist is CoreActions'), venues with their courts, seat tables and bookings, coaches with their hours and bookings,
 * favourites. Tables: cities, areas, venues, courts, coaches (seeded), collects, venueorders,
 * coachorders.
 * A venue order row: {orderno, iuserid, ivenuesid, username, usermobile, ordertime, paystatues,
 * mtotal, status, items:[{siteid, date, time "HH:mm-HH:mm", price}]}; a coach order row: {orderno,
 * iuserid, icoachid, ..., items:[{date, time, price, teachtype}]}. A seat is booked while a row of
 * these tables holds it; addOrder refuses one that is.
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class VenueCoachActions {

	static void register(StubServer server) {
		server.register("arealist", VenueCoachActions::areaList);
		server.register("venueslist", VenueCoachActions::venueList);
		server.register("venueslistchoose", VenueCoachActions::venueListChoose);
		server.register("venuesdetail2_1", VenueCoachActions::venueDetail);
		server.register("venuespics", (q, s) -> {
			JSONObject venue = venue(s, q.get("iid"));
			JSONObject o = Store.ok();
			o.put("items", pictures(venue));
			return o;
		});
		server.register("venuesregister", VenueCoachActions::venueRegister);
		server.register("venuescollect", (q, s) -> collect(q, s, "0", true));
		server.register("coachcollect", (q, s) -> collect(q, s, "1", true));
		server.register("cancelcollect", (q, s) -> collect(q, s, q.get("type", "0"), false));
		server.register("venuesorder", VenueCoachActions::venueSeats);
		server.register("venuesordernew", VenueCoachActions::venuePrices);
		server.register("venuesorderadd", (q, s) -> addOrder(q, s, "venueorders", "ivenuesid"));
		server.register("coachorderadd", (q, s) -> addOrder(q, s, "coachorders", "icoachid"));
		server.register("venuesorderquery", (q, s) -> queryOrders(q, s, "venueorders", "ivenuesid"));
		server.register("coachorderquery", (q, s) -> queryOrders(q, s, "coachorders", "icoachid"));
		server.register("venuesorderdel", (q, s) -> {
			s.remove("venueorders", o -> o.getString("orderno").equals(q.get("orderno")));
			return Store.ok();
		});
		server.register("coachorderdel", (q, s) -> {
			s.remove("coachorders", o -> o.getString("orderno").equals(q.get("orderno")));
			return Store.ok();
		});
		server.register("venuesorderdetailnew", VenueCoachActions::venueOrderDetail);
		server.register("coachlist", VenueCoachActions::coachList);
		server.register("coachdetail", VenueCoachActions::coachDetail);
		server.register("coachorder", VenueCoachActions::coachSeats);
		server.register("coachregister", VenueCoachActions::coachRegister);
		server.register("venuesnavigation", VenueCoachActions::venueNavigation);
	}

	// ---- cities and areas

	/** A city's own row first (label 全部), then its districts; for a district, its sub-areas. */
	static JSONObject areaList(StubServer.Request q, Store s) {
		String id = q.get("cityid", "");
		JSONArray items = new JSONArray();
		JSONObject city = s.get("cities", "id", id);
		if (city != null) {
			JSONObject all = new JSONObject();
			all.put("id", id);
			all.put("name", city.getString("name"));
			all.put("label", "全部");
			items.add(all);
		}
		for (JSONObject area : s.find("areas", a -> id.equals(a.getString("cityid")))) {
			JSONObject item = new JSONObject();
			item.put("id", area.getString("id"));
			item.put("name", area.getString("name"));
			// the city pick of model/other reads the same areas as areaid / areaname
			item.put("areaid", area.getString("id"));
			item.put("areaname", area.getString("name"));
			item.put("label", s.find("areas", a -> area.getString("id").equals(a.getString("cityid"))).isEmpty() ? "" : "更多");
			items.add(item);
		}
		JSONObject o = Store.ok();
		o.put("items", items);
		return o;
	}

	/** The area and all areas below it. */
	static boolean inArea(Store s, String areaId, String wanted) {
		for (int depth = 0; areaId != null && depth < 5; depth++) {
			if (areaId.equals(wanted))
				return true;
			JSONObject area = s.get("areas", "id", areaId);
			areaId = area == null ? null : area.getString("cityid");
		}
		return false;
	}

	// ---- venues

	static JSONObject venue(Store s, String id) {
		JSONObject v = s.get("venues", "ivenuesid", id);
		if (v == null)
			throw new IllegalArgumentException("场馆不存在");
		return v;
	}

	static JSONArray pictures(JSONObject venue) {
		JSONArray pics = venue.getJSONArray("pictures");
		if (pics == null) {
			pics = new JSONArray();
			if (venue.getString("simageurl") != null && venue.getString("simageurl").length() > 0)
				pics.add(venue.getString("simageurl"));
		}
		return pics;
	}

	/** "1.2km" from the venue to the point igisx (latitude), igisy (longitude); "" without one. */
	static String distance(JSONObject row, StubServer.Request q) {
		double lat = q.getDouble("igisx", 0), lon = q.getDouble("igisy", 0);
		double vlat = row.getDoubleValue("igisx"), vlon = row.getDoubleValue("igisy");
		if ((lat == 0 && lon == 0) || (vlat == 0 && vlon == 0))
			return "";
		double dLat = Math.toRadians(vlat - lat), dLon = Math.toRadians(vlon - lon);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(vlat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return String.format(Locale.US, "%.1fkm", km);
	}

	static boolean matches(JSONObject row, String keyword, String... fields) {
		if (keyword == null || keyword.trim().isEmpty())
			return true;
		for (String f : fields)
			if (row.getString(f) != null && row.getString(f).contains(keyword.trim()))
				return true;
		return false;
	}

	/** Lowest standard (price1) and VIP (price2, "999" none) hour price of a venue. */
	static String[] lowestPrices(JSONObject venue) {
		double p1 = Double.MAX_VALUE, p2 = Double.MAX_VALUE;
		JSONArray prices = venue.getJSONArray("priceitems");
		for (int i = 0; prices != null && i < prices.size(); i++) {
			p1 = Math.min(p1, prices.getJSONObject(i).getDoubleValue("price1"));
			String vip = prices.getJSONObject(i).getString("price2");
			if (vip != null && !"999".equals(vip))
				p2 = Math.min(p2, Double.parseDouble(vip));
		}
		return new String[] { p1 == Double.MAX_VALUE ? "0" : money(p1), p2 == Double.MAX_VALUE ? "999" : money(p2) };
	}

	static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
	}

	static JSONObject venueList(StubServer.Request q, Store s) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject v : s.find("venues", v -> matches(v, q.get("keyword"), "svenuesname", "address"))) {
			JSONObject item = new JSONObject();
			item.put("iid", v.getString("ivenuesid"));
			item.put("ivenuesid", v.getString("ivenuesid"));
			item.put("name", v.getString("svenuesname"));
			item.put("simageurl", v.getString("simageurl"));
			item.put("address", v.getString("address"));
			item.put("canbook", v.getString("canbook"));
			item.put("bnewbook", v.getString("bnewbook"));
			item.put("sitenum", String.valueOf(s.find("courts", c -> v.getString("ivenuesid").equals(c.getString("ivenuesid"))).size()));
			item.put("distance", distance(v, q));
			String[] prices = lowestPrices(v);
			item.put("oriprice", prices[0]);
			item.put("price", "999".equals(prices[1]) ? prices[0] : prices[1]);
			item.put("discountitems", v.getJSONArray("discountitems"));
			rows.add(item);
		}
		rows.sort(Comparator.comparingDouble(r -> r.getString("distance").isEmpty() ? 0
				: Double.parseDouble(r.getString("distance").replace("km", ""))));
		JSONObject o = Store.page(rows, q.getInt("pagenum", 0) + 1, 10);
		o.put("totalpage", String.valueOf(o.get("totalpage")));
		return o;
	}

	static JSONObject venueListChoose(StubServer.Request q, Store s) {
		String ids = q.get("venuesidlist", "");
		String region = q.get("iregionalid", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject v : s.find("venues", v -> matches(v, q.get("keyword"), "svenuesname", "address"))) {
			if (!ids.isEmpty() && !("," + ids + ",").contains("," + v.getString("ivenuesid") + ","))
				continue;
			if (!region.isEmpty() && !inArea(s, v.getString("iregionalid"), region))
				continue;
			JSONObject item = new JSONObject();
			for (String f : new String[] { "ivenuesid", "svenuesname", "simageurl", "iregionalid", "sregionalname", "canbook" })
				item.put(f, v.getString(f));
			item.put("distance", distance(v, q));
			rows.add(item);
		}
		return Store.page(rows, q.getInt("pageindex", 0) + 1, q.getInt("pagesize", 10));
	}

	static JSONObject venueDetail(StubServer.Request q, Store s) {
		JSONObject v = venue(s, q.get("ivenuesid"));
		String id = v.getString("ivenuesid");
		JSONObject o = Store.ok();
		for (String f : new String[] { "simageurl", "address", "businfo", "business", "meta", "remark", "character",
				"noticecontent", "bnewbook", "canbook", "igisx", "igisy", "telephone", "bbs" })
			o.put(f, v.getString(f) == null ? "" : v.getString(f));
		o.put("ipictureqty", String.valueOf(pictures(v).size()));
		o.put("icoachqty", String.valueOf(s.find("coaches", c -> id.equals(c.getString("ivenuesid"))).size()));
		o.put("iclubqty", String.valueOf(s.find("clubs", c -> id.equals(c.getString("ivenuesid"))).size()));
		o.put("ieventsqty", String.valueOf(s.find("events", c -> id.equals(c.getString("ivenuesid"))).size()));
		JSONArray trains = v.getJSONArray("trainitems");
		o.put("itrainqty", String.valueOf(trains == null ? 0 : trains.size()));
		o.put("trainitems", trains == null ? new JSONArray() : trains);
		o.put("priceitems", v.getJSONArray("priceitems"));
		o.put("vipprices", v.getJSONArray("vipprices"));
		o.put("discountitems", v.getJSONArray("discountitems"));
		o.put("attention", String.valueOf(s.find("collects", c -> "0".equals(c.getString("type")) && id.equals(c.getString("iid"))).size()));
		o.put("iscollect", isCollected(s, q.get("iuserid", ""), id, "0") ? "1" : "0");
		String[] prices = lowestPrices(v);
		o.put("price1", prices[0]);
		o.put("price2", prices[1]);
		return o;
	}

	/** Where a venue lies, for its map: the VenueLocationBean fields the handlers read. */
	static JSONObject venueNavigation(StubServer.Request q, Store s) {
		JSONObject v = venue(s, q.get("ivenuesid"));
		JSONObject o = Store.ok();
		o.put("svenuesname", v.getString("svenuesname"));
		// a venue registered from the app has no place: 0 is what the map handlers take for none
		for (String f : new String[] { "igisx", "igisy" })
			o.put(f, v.getString(f) == null ? "0" : v.getString(f));
		return o;
	}

	static JSONObject venueRegister(StubServer.Request q, Store s) {
		JSONObject data = JSON.parseObject(q.get("data", "{}"));
		String name = data.getString("svenuesname");
		if (name == null || name.trim().isEmpty())
			return Store.error("请输入场馆名称");
		if (!s.find("venues", v -> name.trim().equals(v.getString("svenuesname"))).isEmpty())
			return Store.error("场馆已存在");
		JSONObject v = new JSONObject();
		v.put("svenuesname", name.trim());
		v.put("telephone", data.getString("stelephone"));
		v.put("iregionalid", data.getString("iregionalid"));
		JSONObject area = s.get("areas", "id", data.getString("iregionalid"));
		v.put("sregionalname", area == null ? "" : area.getString("name"));
		v.put("address", data.getString("saddress"));
		v.put("scontacts", data.getString("scontacts"));
		v.put("simageurl", q.files.getOrDefault("head", ""));
		v.put("canbook", "0");
		v.put("bnewbook", "0");
		v.put("iuserid", q.get("iuserid"));
		s.insert("venues", "ivenuesid", v);
		JSONObject o = Store.ok();
		o.put("successinfo", "提交成功");
		o.put("ivenuesregisterid", v.getString("ivenuesid"));
		return o;
	}

	// ---- favourites (type 0 venue, 1 coach)

	static boolean isCollected(Store s, String user, String iid, String type) {
		return !s.find("collects", c -> user.equals(c.getString("iuserid")) && iid.equals(c.getString("iid"))
				&& type.equals(c.getString("type"))).isEmpty();
	}

	static JSONObject collect(StubServer.Request q, Store s, String type, boolean add) {
		String user = q.get("iuserid", ""), iid = q.get("iid", "");
		if (user.isEmpty())
			return Store.error("未登录");
		s.remove("collects", c -> user.equals(c.getString("iuserid")) && iid.equals(c.getString("iid"))
				&& type.equals(c.getString("type")));
		if (add) {
			JSONObject row = new JSONObject();
			row.put("iuserid", user);
			row.put("iid", iid);
			row.put("type", type);
			s.table("collects").add(row);
		}
		JSONObject o = Store.ok();
		o.put("successinfo", add ? "关注成功" : "取消关注成功");
		return o;
	}

	// ---- seat tables

	static String digits(String date) {
		return date == null ? "" : date.replaceAll("\\D", "");
	}

	static int minutes(String hhmm) {
		String[] p = hhmm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
	}

	static String hhmm(int minutes) {
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}

	/** True when the booked items of the table's rows for owner hold a time overlapping from..to on date. */
	static boolean booked(Store s, String table, String ownerField, String owner, String siteid, String date, int from, int to) {
		for (JSONObject order : s.find(table, o -> owner.equals(o.getString(ownerField)))) {
			JSONArray items = order.getJSONArray("items");
			for (int i = 0; items != null && i < items.size(); i++) {
				JSONObject it = items.getJSONObject(i);
				if (siteid != null && !siteid.equals(it.getString("siteid")))
					continue;
				if (!digits(date).equals(digits(it.getString("date"))))
					continue;
				String[] t = it.getString("time").split("-");
				int b = minutes(t[0]), e = t.length > 1 ? minutes(t[1]) : b + 60;
				if (b < to && from < e)
					return true;
			}
		}
		return false;
	}

	/** The hour price of a venue at a time from its priceitems (timeperiod "HH:mm-HH:mm"); vip takes price2. */
	static double hourPrice(JSONObject venue, int at, boolean vip) {
		JSONArray prices = venue.getJSONArray("priceitems");
		for (int i = 0; prices != null && i < prices.size(); i++) {
			JSONObject p = prices.getJSONObject(i);
			String[] t = p.getString("timeperiod").split("-");
			if (minutes(t[0]) <= at && at < minutes(t[1])) {
				String v = p.getString(vip ? "price2" : "price1");
				return v == null || "999".equals(v) ? p.getDoubleValue("price1") : Double.parseDouble(v);
			}
		}
		return 0;
	}

	/**
	 * One item a court: the slots from the venue's opening to its closing, an hour or half an hour
	 * each; sitevalue one char a slot, '0' free, '1' booked; price "end&price|..." a slot (the slot's
	 * end time and its price).
	 */
	static JSONObject venueSeats(StubServer.Request q, Store s) {
		JSONObject v = venue(s, q.get("iid"));
		String half = v.getString("ishalfhourenalbe") == null ? "0" : v.getString("ishalfhourenalbe");
		int step = "1".equals(half) ? 30 : 60;
		int open = minutes(v.getString("begintime")), close = minutes(v.getString("endtime"));
		String date = q.get("date", "");
		JSONArray items = new JSONArray();
		for (JSONObject court : s.find("courts", c -> v.getString("ivenuesid").equals(c.getString("ivenuesid")))) {
			boolean vip = "VIP".equals(court.getString("ssitetype"));
			StringBuilder value = new StringBuilder(), price = new StringBuilder();
			for (int t = open; t + step <= close; t += step) {
				value.append(booked(s, "venueorders", "ivenuesid", v.getString("ivenuesid"), court.getString("siteid"), date, t, t + step) ? '1' : '0');
				if (price.length() > 0)
					price.append('|');
				price.append(hhmm(t + step)).append('&').append(money(hourPrice(v, t, vip) * step / 60));
			}
			JSONObject item = new JSONObject();
			item.put("siteid", court.getString("siteid"));
			item.put("sitename", court.getString("sitename"));
			item.put("begintime", hhmm(open));
			item.put("endtime", hhmm(close));
			item.put("sitevalue", value.toString());
			item.put("price", price.toString());
			items.add(item);
		}
		JSONObject o = Store.ok();
		o.put("ishalfhourenalbe", half);
		o.put("items", items);
		return o;
	}

	/** The price lists of one venue for one day (the booking screen of bnewbook venues). */
	static JSONObject venuePrices(StubServer.Request q, Store s) {
		JSONObject v = venue(s, q.get("ivenuesid"));
		JSONObject o = Store.ok();
		String user = q.get("iuserid", "");
		o.put("isfirstbook", s.find("venueorders", r -> user.equals(r.getString("iuserid"))).isEmpty() ? "1" : "0");
		o.put("ishalfhourenalbe", v.getString("ishalfhourenalbe") == null ? "0" : v.getString("ishalfhourenalbe"));
		o.put("svenuesmemberno", q.get("svenuesmemberno", ""));
		o.put("begintime", v.getString("begintime"));
		o.put("endtime", v.getString("endtime"));
		o.put("discountitems", v.getJSONArray("discountitems") == null ? new JSONArray() : v.getJSONArray("discountitems"));
		JSONArray standard = new JSONArray(), vip = new JSONArray();
		JSONArray prices = v.getJSONArray("priceitems");
		for (int i = 0; prices != null && i < prices.size(); i++) {
			JSONObject p = prices.getJSONObject(i);
			String[] t = p.getString("timeperiod").split("-");
			JSONObject a = new JSONObject();
			a.put("stimefrom", t[0]);
			a.put("stimeto", t[1]);
			a.put("mprice", p.getString("price1"));
			standard.add(a);
			if (p.getString("price2") != null && !"999".equals(p.getString("price2"))) {
				JSONObject b = new JSONObject();
				b.putAll(a);
				b.put("mprice", p.getString("price2"));
				vip.add(b);
			}
		}
		o.put("standardprices", standard);
		o.put("vipprices", vip);
		return o;
	}

	/** venuesorderadd / coachorderadd: the manager books seats for a customer; refuses booked ones. */
	static JSONObject addOrder(StubServer.Request q, Store s, String table, String ownerField) {
		String owner = q.get("iid", "");
		JSONArray items = JSON.parseArray(q.get("items", "[]"));
		if (items.isEmpty())
			return Store.error("还未选择场次");
		if (q.get("username", "").trim().isEmpty() || q.get("usermobile", "").trim().isEmpty())
			return Store.error("请填写客户姓名和手机号");
		double total = 0;
		for (int i = 0; i < items.size(); i++) {
			JSONObject it = items.getJSONObject(i);
			String[] t = it.getString("time").split("-");
			int b = minutes(t[0]), e = t.length > 1 ? minutes(t[1]) : b + 60;
			if (booked(s, table, ownerField, owner, it.getString("siteid"), it.getString("date"), b, e))
				return Store.error(it.getString("date") + " " + it.getString("time") + " 已被预订");
			total += it.getDoubleValue("price");
		}
		JSONObject order = new JSONObject();
		order.put(ownerField, owner);
		order.put("iuserid", q.get("iuserid"));
		order.put("username", q.get("username"));
		order.put("usermobile", q.get("usermobile"));
		order.put("paystatues", q.get("paystatues", "0"));
		order.put("status", "1".equals(q.get("paystatues")) ? "1" : "0");
		order.put("mtotal", q.get("price", "").isEmpty() ? money(total) : q.get("price"));
		order.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
		order.put("items", items);
		order.put("orderno", "M" + s.nextId());
		s.table(table).add(order);
		JSONObject o = Store.ok();
		o.put("successinfo", "预订成功");
		o.put("orderno", order.getString("orderno"));
		return o;
	}

	/** The orders of a venue or coach that hold a seat in dateintervel ("yyyy.MM.dd-yyyy.MM.dd"), timeintervel, siteid, keyword. */
	static JSONObject queryOrders(StubServer.Request q, Store s, String table, String ownerField) {
		String owner = q.get("iid", ""), site = q.get("siteid", ""), keyword = q.get("keyword", "");
		String[] dates = q.get("dateintervel", "").split("-");
		String[] times = q.get("timeintervel", "").split("-");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : s.find(table, o -> owner.equals(o.getString(ownerField)))) {
			if (!matches(order, keyword, "username", "usermobile", "orderno"))
				continue;
			JSONArray items = order.getJSONArray("items");
			JSONArray describe = new JSONArray();
			boolean hit = false;
			for (int i = 0; items != null && i < items.size(); i++) {
				JSONObject it = items.getJSONObject(i);
				String d = digits(it.getString("date"));
				boolean ok = site.isEmpty() || site.equals(it.getString("siteid"));
				if (dates.length == 2 && !dates[0].isEmpty())
					ok &= digits(dates[0]).compareTo(d) <= 0 && d.compareTo(digits(dates[1])) <= 0;
				if (times.length == 2 && !times[0].isEmpty()) {
					String[] t = it.getString("time").split("-");
					int b = minutes(t[0]), e = t.length > 1 ? minutes(t[1]) : b + 60;
					ok &= b < minutes(times[1]) && minutes(times[0]) < e;
				}
				hit |= ok;
				JSONObject line = new JSONObject();
				String text = it.getString("date") + " " + it.getString("time") + " " + it.getString("price") + "元";
				line.put("description", text);
				line.put("content", text);
				describe.add(line);
			}
			if (!hit)
				continue;
			JSONObject item = new JSONObject();
			for (String f : new String[] { "orderno", "username", "usermobile", "ordertime", "status" })
				item.put(f, order.getString(f));
			item.put("totalprice", order.getString("mtotal"));
			item.put("scode", order.getString("orderno"));
			item.put("sporttype", "0");
			JSONObject owned = "venueorders".equals(table) ? s.get("venues", "ivenuesid", owner) : s.get("coaches", "iid", owner);
			item.put("sname", owned == null ? "" : owned.getString("venueorders".equals(table) ? "svenuesname" : "name"));
			item.put("describeitems", describe);
			rows.add(item);
		}
		JSONObject o = Store.page(rows, q.getInt("pagenum", 0) + 1, 10);
		o.put("totalpage", String.valueOf(o.get("totalpage")));
		return o;
	}

	/** One booked venue order: its items grouped as the screen lists them. */
	static JSONObject venueOrderDetail(StubServer.Request q, Store s) {
		JSONObject order = s.get("venueorders", "orderno", q.get("orderno", ""));
		if (order == null && !q.get("ivenuesbookid", "").isEmpty())
			order = s.get("venueorders", "ivenuesbookid", q.get("ivenuesbookid"));
		if (order == null)
			return Store.error("订单不存在");
		JSONObject venue = s.get("venues", "ivenuesid", order.getString("ivenuesid"));
		JSONObject o = Store.ok();
		for (String f : new String[] { "orderno", "ivenuesid", "dordertime", "dbookdate", "ibooktype", "mcouponspay", "sdisdescribe",
				"smsmobile", "sremark", "sbookmemo", "svenuesmemberno", "spaytype" })
			o.put(f, order.getString(f) == null ? "" : order.getString(f));
		if (o.getString("dordertime").isEmpty())
			o.put("dordertime", order.getString("ordertime"));
		o.put("svenuesname", venue == null ? "" : venue.getString("svenuesname"));
		o.put("saddress", venue == null ? "" : venue.getString("address"));
		if (o.getString("ibooktype").isEmpty())
			o.put("ibooktype", "1".equals(order.getString("paystatues")) ? "1" : "0");
		if (o.getString("mcouponspay").isEmpty())
			o.put("mcouponspay", "0");
		JSONArray items = new JSONArray();
		double total = 0;
		JSONArray booked = order.getJSONArray("items");
		for (int i = 0; booked != null && i < booked.size(); i++) {
			JSONObject it = booked.getJSONObject(i);
			JSONObject row = new JSONObject();
			JSONObject court = s.get("courts", "siteid", it.getString("siteid"));
			// ssitetype "0"/"1" as the booking form sends it, else the court's type
			String type = it.containsKey("ssitetype") ? ("1".equals(it.getString("ssitetype")) ? "VIP" : "0".equals(it.getString("ssitetype")) ? "普通" : it.getString("ssitetype"))
					: court != null && "VIP".equals(court.getString("ssitetype")) ? "VIP" : "普通";
			row.put("ssitetype", type);
			String[] t = (it.containsKey("stimefrom") ? it.getString("stimefrom") + "-" + it.getString("stimeto") : it.getString("time")).split("-");
			row.put("stimefrom", t[0]);
			row.put("stimeto", t[1]);
			row.put("isiteqty", it.containsKey("isiteqty") ? it.getString("isiteqty") : "1");
			double hours = (minutes(t[1]) - minutes(t[0])) / 60.0;
			row.put("ihours", money(hours));
			double price = it.containsKey("mprice") ? it.getDoubleValue("mprice") : it.getDoubleValue("price");
			// the line's price an hour, as the screen labels it (元/小时)
			row.put("mprice", money(price / hours));
			total += price * row.getDoubleValue("isiteqty");
			items.add(row);
			if (o.getString("dbookdate").isEmpty() && it.getString("date") != null)
				o.put("dbookdate", it.getString("date"));
		}
		o.put("items", items);
		o.put("mtotal", order.getString("mtotal") == null ? money(total) : order.getString("mtotal"));
		return o;
	}

	// ---- coaches

	static JSONObject coach(Store s, String id) {
		JSONObject c = s.get("coaches", "iid", id);
		if (c == null)
			throw new IllegalArgumentException("教练不存在");
		return c;
	}

	static String venueName(Store s, String venueId) {
		JSONObject v = venueId == null ? null : s.get("venues", "ivenuesid", venueId);
		return v == null ? "" : v.getString("svenuesname");
	}

	/** The teaching price, the first "name&price" of "单教&100|陪练&80". */
	static String firstPrice(String price) {
		if (price == null || price.isEmpty())
			return "0";
		String first = price.split("\\|")[0];
		return first.contains("&") ? first.substring(first.indexOf('&') + 1) : first;
	}

	static JSONObject coachList(StubServer.Request q, Store s) {
		String region = q.get("iregionalid", ""), venueId = q.get("venuesid", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : s.find("coaches", c -> matches(c, q.get("keyword"), "name"))) {
			if (!venueId.isEmpty() && !venueId.equals(c.getString("ivenuesid")))
				continue;
			if (!region.isEmpty() && !inArea(s, c.getString("iregionalid"), region))
				continue;
			JSONObject item = new JSONObject();
			for (String f : new String[] { "iid", "name", "simageurl", "sex", "age", "describe", "icoachage", "canbook", "coachtype" })
				item.put(f, c.getString(f));
			item.put("venuesname", venueName(s, c.getString("ivenuesid")));
			item.put("price", firstPrice(c.getString("price")));
			rows.add(item);
		}
		JSONObject o = Store.page(rows, q.getInt("pagenum", 0) + 1, 10);
		o.put("totalpage", String.valueOf(o.get("totalpage")));
		JSONObject area = s.get("areas", "id", region);
		JSONObject city = area == null ? s.get("cities", "id", region) : null;
		o.put("scityname", area != null ? area.getString("name") : city != null ? city.getString("name") : "");
		return o;
	}

	static JSONObject coachDetail(StubServer.Request q, Store s) {
		JSONObject c = coach(s, q.get("iid"));
		JSONObject o = Store.ok();
		for (String f : new String[] { "name", "simageurl", "age", "sex", "coachtype", "tags", "price", "honours", "remark",
				"teachtime", "telephone", "icoachuserid", "ivenuesid", "iregionalid" })
			o.put(f, c.getString(f) == null ? "" : c.getString(f));
		o.put("coarchyears", c.getString("icoachage"));
		o.put("venuesname", venueName(s, c.getString("ivenuesid")));
		JSONObject area = s.get("areas", "id", c.getString("iregionalid"));
		o.put("regional", area == null ? "" : area.getString("name"));
		o.put("iscollect", isCollected(s, q.get("iuserid", ""), c.getString("iid"), "1") ? "1" : "0");
		o.put("attention", String.valueOf(s.find("collects", r -> "1".equals(r.getString("type")) && c.getString("iid").equals(r.getString("iid"))).size()));
		o.put("shareqty", c.getString("shareqty") == null ? "0" : c.getString("shareqty"));
		return o;
	}

	/** Seven days from fromdate, one item a day: the coach's hours (workhours, else 09:00-21:00) with '0' free, '1' booked. */
	static JSONObject coachSeats(StubServer.Request q, Store s) throws Exception {
		JSONObject c = coach(s, q.get("iid"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar cal = Calendar.getInstance();
		cal.setTime(day.parse(q.get("fromdate", day.format(new Date()))));
		String half = c.getString("bishalfhour") == null ? "0" : c.getString("bishalfhour");
		int step = "1".equals(half) ? 30 : 60;
		String[] hours = c.getString("workhours") == null ? new String[] { "09:00", "21:00" } : c.getString("workhours").split("-");
		int open = minutes(hours[0]), close = minutes(hours[1]);
		String price = firstPrice(c.getString("price"));
		JSONArray items = new JSONArray();
		for (int d = 0; d < 7; d++, cal.add(Calendar.DAY_OF_YEAR, 1)) {
			String date = day.format(cal.getTime());
			StringBuilder value = new StringBuilder();
			for (int t = open; t + step <= close; t += step)
				value.append(booked(s, "coachorders", "icoachid", c.getString("iid"), null, date, t, t + step) ? '1' : '0');
			JSONObject item = new JSONObject();
			item.put("date", date);
			item.put("begintime", hhmm(open));
			item.put("endtime", hhmm(close));
			item.put("sitevalue", value.toString());
			item.put("price", price);
			items.add(item);
		}
		JSONObject o = Store.ok();
		o.put("ishalfhourenalbe", half);
		o.put("price1", price);
		o.put("items", items);
		return o;
	}

	static JSONObject coachRegister(StubServer.Request q, Store s) {
		if (q.get("iuserid", "").isEmpty())
			return Store.error("未登录");
		JSONObject data = JSON.parseObject(q.get("data", "{}"));
		String name = data.getString("scoachname");
		if (name == null || name.trim().isEmpty())
			return Store.error("请输入姓名");
		String id = q.get("icoachid", "");
		JSONObject c = id.isEmpty() ? null : s.get("coaches", "iid", id);
		if (c == null) {
			c = new JSONObject();
			c.put("icoachuserid", q.get("iuserid"));
			c.put("canbook", "1");
			s.insert("coaches", "iid", c);
		}
		c.put("name", name.trim());
		c.put("sex", data.getString("ssex"));
		c.put("age", data.getString("age"));
		c.put("icoachage", data.getString("icoachage"));
		c.put("coachtype", data.getString("coachtype"));
		c.put("price", "单教&" + data.getString("tprice") + "|陪练&" + data.getString("pprice"));
		c.put("teachtime", data.getString("teachtime"));
		c.put("ivenuesid", data.getString("ivenuesid"));
		c.put("describe", data.getString("sresume"));
		c.put("remark", data.getString("sresume"));
		c.put("honours", data.getString("spersonhonor"));
		c.put("tags", data.getString("scoachlabel"));
		c.put("bishalfhour", data.getString("bishalfhour"));
		c.put("telephone", data.getString("smobile"));
		if (data.getString("iregionalid") != null)
			c.put("iregionalid", data.getString("iregionalid"));
		else if (c.getString("iregionalid") == null) {
			JSONObject v = s.get("venues", "ivenuesid", data.getString("ivenuesid"));
			c.put("iregionalid", v == null ? "" : v.getString("iregionalid"));
		}
		if (q.files.containsKey("listimagedata"))
			c.put("simageurl", q.files.get("listimagedata"));
		JSONObject o = Store.ok();
		o.put("successinfo", "提交成功");
		o.put("icoachregisterid", c.getString("iid"));
		return o;
	}
}
