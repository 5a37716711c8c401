/*
 * Part of the server stand-in (see StubServer): the actions of the app's core and start-up.
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CoreActions {

	static void register(StubServer server) {
		server.register("citylist", CoreActions::cityList);
		server.register("androidversion", CoreActions::androidVersion);
		server.register("newsdetail", CoreActions::newsDetail);
		server.register("errorlog", CoreActions::errorLog);
	}

	/** The cities, and the one nearest to igisx (latitude) / igisy (longitude) as cityid / cityname. */
	static JSONObject cityList(StubServer.Request q, Store store) {
		List<JSONObject> cities = new ArrayList<JSONObject>(store.table("cities"));
		if (cities.isEmpty())
			return Store.error("no city");
		double lat = q.getDouble("igisx", 0), lon = q.getDouble("igisy", 0);
		JSONObject nearest = cities.get(0);
		for (JSONObject city : cities)
			if (distance(city, lat, lon) < distance(nearest, lat, lon))
				nearest = city;
		JSONObject answer = Store.page(cities, 0, 0);
		answer.put("cityid", nearest.getString("cityid"));
		answer.put("cityname", nearest.getString("cityname"));
		return answer;
	}

	private static double distance(JSONObject city, double lat, double lon) {
		double dx = city.getDoubleValue("gisx") - lat, dy = city.getDoubleValue("gisy") - lon;
		return dx * dx + dy * dy;
	}

	/**
	 * The newest release kept in table "androidversions" (versioncode, versionname, versionDes, url of
	 * the package among the served files); errinfo when none was published.
	 */
	static JSONObject androidVersion(StubServer.Request q, Store store) {
		JSONObject newest = null;
		for (JSONObject release : store.table("androidversions"))
			if (newest == null || release.getIntValue("versioncode") > newest.getIntValue("versioncode"))
				newest = release;
		if (newest == null)
			return Store.error("no version");
		JSONObject answer = Store.ok();
		answer.putAll(newest);
		return answer;
	}

	/** The news item (a row of "banners") of iid: title, date, describe, simageurl. */
	static JSONObject newsDetail(StubServer.Request q, Store store) {
		JSONObject news = store.get("banners", "iid", q.get("iid"));
		if (news == null)
			return Store.error("新闻不存在");
		JSONObject answer = Store.ok();
		answer.put("title", news.getString("name"));
		answer.put("date", news.getString("date"));
		answer.put("describe", news.getString("describe"));
		answer.put("simageurl", news.getString("simageurl"));
		return answer;
	}

	/** A crash report (describe) of device system_id, kept in table "errorlogs". */
	static JSONObject errorLog(StubServer.Request q, Store store) {
		JSONObject log = new JSONObject();
		log.put("system_id", q.get("system_id", ""));
		log.put("describe", q.get("describe", ""));
		store.insert("errorlogs", "ierrorlogid", log);
		return Store.ok();
	}
}
