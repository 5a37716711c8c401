/*
 * Part of the server stand-in (see StubServer): the actions of the app's Dynamic part: posts ("dynamics"),
 * PK challenges ("pks"), their comments ("backs"), praises ("praises") and topics ("topics"). Counts and
 * flags are worked out from what the store keeps.
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class DynamicActions {

	/** What differs between a post and a PK: its table, id field, comment id fields and itype. */
	private static final class Kind {
		final String table, id, backId, backTo, itype;

		Kind(String table, String id, String backId, String backTo, String itype) {
			this.table = table;
			this.id = id;
			this.backId = backId;
			this.backTo = backTo;
			this.itype = itype;
		}
	}

	private static final Kind POST = new Kind("dynamics", "idynamicid", "idynamicbackid", "ibacktodynamicbackid", "0");
	private static final Kind PK = new Kind("pks", "ipkid", "ipkbackid", "ibacktopkbackid", "1");

	static void register(StubServer server) {
		server.register("dynamicdetail", (q, s) -> detail(q, s, POST));
		server.register("pkdetail", (q, s) -> detail(q, s, PK));
		server.register("dynamicback", (q, s) -> back(q, s, POST));
		server.register("pkback", (q, s) -> back(q, s, PK));
		server.register("dynamicbackremove", (q, s) -> backRemove(q, s, POST));
		server.register("pkbackremove", (q, s) -> backRemove(q, s, PK));
		server.register("dynamicremove", (q, s) -> remove(q, s, POST));
		server.register("pkremove", (q, s) -> remove(q, s, PK));
		server.register("dynamicpraise", (q, s) -> praise(q, s, POST));
		server.register("pkpraise", (q, s) -> praise(q, s, PK));
		server.register("dynamicpraiselist", (q, s) -> praiseList(q, s, POST));
		server.register("pkpraiselist", (q, s) -> praiseList(q, s, PK));
		server.register("dynamicandpk", DynamicActions::dynamicAndPk);
		server.register("topichot", DynamicActions::topicHot);
		server.register("topiclist", DynamicActions::topicList);
		server.register("dynamicpublish", DynamicActions::dynamicPublish);
		server.register("pkpublish", DynamicActions::pkPublish);
		server.register("customerattention", DynamicActions::customerAttention);
	}

	// ---- users

	/** The logged-in user of a request, else an error the app reads as 未登录. */
	static JSONObject user(StubServer.Request q, Store s) {
		return HomeActions.user(q, s);
	}

	static JSONObject optionalUser(StubServer.Request q, Store s) {
		return HomeActions.optionalUser(q, s);
	}

	private static String name(JSONObject u) {
		return u == null ? "" : str(u, "usrname", "sname");
	}

	private static String head(JSONObject u) {
		return u == null ? "" : str(u, "head");
	}

	private static boolean friends(Store s, String a, String b) {
		return !s.find("friends", f -> a.equals(f.getString("iuserid")) && b.equals(f.getString("ifriendid"))).isEmpty();
	}

	static JSONObject customerAttention(StubServer.Request q, Store s) {
		JSONObject me = user(q, s);
		String other = q.get("icustomerid", "");
		JSONObject target = s.get("users", "iuserid", other);
		if (target == null)
			return Store.error("用户不存在");
		String id = me.getString("iuserid");
		if (id.equals(other))
			return Store.error("不能加自己为好友");
		if (friends(s, id, other))
			return Store.error("已经是好友了");
		for (String[] pair : new String[][] { { id, other }, { other, id } }) {
			if (friends(s, pair[0], pair[1]))
				continue; // the other's request, now accepted
			JSONObject f = new JSONObject();
			f.put("iuserid", pair[0]);
			f.put("ifriendid", pair[1]);
			f.put("icustomerid", pair[1]);
			f.put("dcreatetime", now());
			s.table("friends").add(f);
		}
		JSONObject o = Store.ok();
		o.put("successinfo", "加为好友成功");
		return o;
	}

	// ---- posts and PKs

	private static JSONObject item(Store s, Kind k, String id) {
		JSONObject d = s.get(k.table, k.id, id);
		if (d == null)
			throw new IllegalStateException("该" + (k == POST ? "动态" : "PK") + "已删除");
		return d;
	}

	private static List<JSONObject> praises(Store s, Kind k, String id) {
		return s.find("praises", p -> k.itype.equals(p.getString("itype")) && id.equals(p.getString("id")));
	}

	private static List<JSONObject> backs(Store s, Kind k, String id) {
		return s.find("backs", b -> k.itype.equals(b.getString("itype")) && id.equals(b.getString("id")));
	}

	private static JSONArray praiseItems(Store s, List<JSONObject> praises) {
		JSONArray items = new JSONArray();
		for (JSONObject p : praises) {
			JSONObject u = s.get("users", "iuserid", p.getString("ipraiseuserid"));
			JSONObject item = new JSONObject();
			item.put("ipraiseuserid", p.getString("ipraiseuserid"));
			item.put("spraisehead", head(u));
			item.put("spraiseusername", name(u));
			items.add(item);
		}
		return items;
	}

	/** Keeps the counts on the stored row too, so other lists that show it read them as they are. */
	private static void count(Store s, Kind k, JSONObject d) {
		String id = d.getString(k.id);
		d.put("ipraiseqty", String.valueOf(praises(s, k, id).size()));
		d.put("ibackqty", String.valueOf(backs(s, k, id).size()));
	}

	/** A list row (DynamicPkListBean) as the viewer me sees it. */
	private static JSONObject row(Store s, Kind k, JSONObject d, JSONObject me) {
		String id = d.getString(k.id);
		JSONObject publisher = s.get("users", "iuserid", d.getString("ipubisherid"));
		List<JSONObject> praises = praises(s, k, id);
		String uid = me == null ? "" : me.getString("iuserid");
		JSONObject r = new JSONObject();
		r.put("id", id);
		r.put("itype", k.itype);
		r.put("ipubisherid", d.getString("ipubisherid"));
		r.put("head", head(publisher));
		r.put("name", name(publisher));
		r.put("sex", "1".equals(publisher == null ? null : publisher.getString("sex")) ? "女" : "男");
		r.put("ismanager", publisher == null ? "0" : str(publisher, "ismanager").isEmpty() ? "0" : publisher.getString("ismanager"));
		for (String f : new String[] { "scontent", "saddress", "dtime", "icent1", "icent2", "svenuesname" })
			r.put(f, str(d, f));
		r.put("topicitems", d.get("topicitems"));
		r.put("simageurllist", d.get("simageurllist"));
		r.put("ipraiseqty", String.valueOf(praises.size()));
		r.put("ibackqty", String.valueOf(backs(s, k, id).size()));
		r.put("ismypraise", praises.stream().anyMatch(p -> uid.equals(p.getString("ipraiseuserid"))) ? "1" : "0");
		r.put("ismyfriend", me != null && friends(s, uid, d.getString("ipubisherid")) ? "1" : "0");
		r.put("praiseitems", praiseItems(s, praises));
		return r;
	}

	static JSONObject detail(StubServer.Request q, Store s, Kind k) {
		JSONObject d = item(s, k, q.get(k.id, "-"));
		JSONObject me = optionalUser(q, s);
		JSONObject r = row(s, k, d, me);
		JSONObject o = Store.ok();
		o.putAll(r);
		o.put("sname", r.get("name"));
		o.put("shead", r.get("head"));
		o.put("ispraise", r.get("ismypraise"));
		int size = Math.max(1, q.getInt("pagesize", 20));
		List<JSONObject> all = backs(s, k, d.getString(k.id));
		List<JSONObject> page = page(all, q.getInt("pageindex", 0), size);
		JSONArray backitems = new JSONArray();
		for (JSONObject b : page)
			backitems.add(backItem(s, k, b));
		o.put("backitems", backitems);
		o.put("totalpageback", String.valueOf((all.size() + size - 1) / size));
		return o;
	}

	/** One comment as the app reads it (DynamicDetailsBackitemsBean / the *RepeatBean replies). */
	private static JSONObject backItem(Store s, Kind k, JSONObject b) {
		JSONObject from = s.get("users", "iuserid", b.getString("ihfuserid"));
		JSONObject to = s.get("users", "iuserid", b.getString("itouserid"));
		JSONObject o = new JSONObject();
		o.put(k.backId, b.getString("ibackid"));
		o.put(k.backTo, str(b, "ibacktoid"));
		o.put("ihfuserid", b.getString("ihfuserid"));
		o.put("shfname", name(from));
		o.put("shfhead", head(from));
		o.put("shfcontent", b.getString("shfcontent"));
		o.put("dhftime", b.getString("dhftime"));
		o.put("itouserid", str(b, "itouserid"));
		o.put("stoname", name(to));
		return o;
	}

	static JSONObject back(StubServer.Request q, Store s, Kind k) {
		JSONObject me = user(q, s);
		JSONObject d = item(s, k, q.get(k.id, "-"));
		String content = q.get("shfcontent", "").trim();
		if (content.isEmpty())
			return Store.error("请输入回复内容");
		JSONObject b = new JSONObject();
		b.put("itype", k.itype);
		b.put("id", d.getString(k.id));
		b.put("ihfuserid", me.getString("iuserid"));
		b.put("itouserid", q.get("itouserid", d.getString("ipubisherid")));
		b.put("ibacktoid", q.get(k.backTo, ""));
		b.put("shfcontent", content);
		b.put("dhftime", now());
		s.insert("backs", "ibackid", b);
		count(s, k, d);
		if (!me.getString("iuserid").equals(d.getString("ipubisherid")))
			HomeActions.message(s, d.getString("ipubisherid"), "2", k == POST ? "动态回复" : "PK回复", d.getString(k.id), me, content);
		JSONObject o = Store.ok();
		o.putAll(backItem(s, k, b));
		return o;
	}

	static JSONObject backRemove(StubServer.Request q, Store s, Kind k) {
		JSONObject me = user(q, s);
		String id = q.get(k.backId, "-");
		JSONObject b = s.get("backs", "ibackid", id);
		if (b == null || !k.itype.equals(b.getString("itype")))
			return Store.error("该回复已删除");
		if (!me.getString("iuserid").equals(b.getString("ihfuserid")))
			return Store.error("只能删除自己的回复");
		s.remove("backs", r -> r == b);
		JSONObject d = s.get(k.table, k.id, b.getString("id"));
		if (d != null)
			count(s, k, d);
		JSONObject o = Store.ok();
		o.put("successinfo", "删除成功");
		return o;
	}

	static JSONObject remove(StubServer.Request q, Store s, Kind k) {
		JSONObject me = user(q, s);
		JSONObject d = item(s, k, q.get(k.id, "-"));
		if (!me.getString("iuserid").equals(d.getString("ipubisherid")))
			return Store.error("只能删除自己发布的内容");
		String id = d.getString(k.id);
		s.remove(k.table, r -> r == d);
		s.remove("backs", b -> k.itype.equals(b.getString("itype")) && id.equals(b.getString("id")));
		s.remove("praises", p -> k.itype.equals(p.getString("itype")) && id.equals(p.getString("id")));
		JSONObject o = Store.ok();
		o.put("successinfo", "删除成功");
		return o;
	}

	/** A toggle: flag "1" when the user now praises, "0" when the praise was taken back. */
	static JSONObject praise(StubServer.Request q, Store s, Kind k) {
		JSONObject me = user(q, s);
		JSONObject d = item(s, k, q.get(k.id, "-"));
		String id = d.getString(k.id), uid = me.getString("iuserid");
		boolean removed = s.remove("praises", p -> k.itype.equals(p.getString("itype")) && id.equals(p.getString("id"))
				&& uid.equals(p.getString("ipraiseuserid")));
		if (!removed) {
			JSONObject p = new JSONObject();
			p.put("itype", k.itype);
			p.put("id", id);
			p.put("ipraiseuserid", uid);
			s.table("praises").add(p);
		}
		count(s, k, d);
		JSONObject o = Store.ok();
		o.put("flag", removed ? "0" : "1");
		return o;
	}

	static JSONObject praiseList(StubServer.Request q, Store s, Kind k) {
		JSONObject d = item(s, k, q.get(k.id, "-"));
		List<JSONObject> praises = page(praises(s, k, d.getString(k.id)), q.getInt("pageindex", 0), q.getInt("pagesize", 20));
		JSONObject o = Store.ok();
		o.put("items", praiseItems(s, praises));
		return o;
	}

	/** Posts and PKs, newest first, of one publisher, club or topic (empty: all). */
	static JSONObject dynamicAndPk(StubServer.Request q, Store s) {
		JSONObject me = optionalUser(q, s);
		String publisher = q.get("ipubisherid", ""), topic = q.get("itopicid", ""), club = q.get("iclubid", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Kind k : new Kind[] { POST, PK })
			for (JSONObject d : new ArrayList<JSONObject>(s.table(k.table))) {
				if (!publisher.isEmpty() && !publisher.equals(d.getString("ipubisherid")))
					continue;
				if (!club.isEmpty() && !club.equals(d.getString("iclubid")))
					continue;
				if (!topic.isEmpty() && !hasTopic(d, topic))
					continue;
				rows.add(row(s, k, d, me));
			}
		rows.sort(NEWEST);
		JSONObject o = Store.ok();
		o.put("items", page(rows, q.getInt("pageindex", 0), q.getInt("pagesize", 5)));
		return o;
	}

	private static final Comparator<JSONObject> NEWEST = Comparator
			.comparingLong((JSONObject r) -> Long.parseLong(r.getString("id"))).reversed();

	private static boolean hasTopic(JSONObject d, String topicId) {
		JSONArray topics = d.getJSONArray("topicitems");
		if (topics != null)
			for (int i = 0; i < topics.size(); i++)
				if (topicId.equals(topics.getJSONObject(i).getString("itopicid")))
					return true;
		return false;
	}

	// ---- topics

	/** Topics, the most used first. */
	private static List<JSONObject> hotTopics(Store s) {
		List<JSONObject> topics = new ArrayList<JSONObject>();
		for (JSONObject t : s.table("topics")) {
			JSONObject item = new JSONObject();
			item.put("itopicid", t.getString("itopicid"));
			item.put("stopic", t.getString("stopic"));
			item.put("isorting", t.getString("isorting"));
			item.put("uses", uses(s, t.getString("itopicid")));
			topics.add(item);
		}
		topics.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("uses")).reversed());
		for (JSONObject t : topics)
			t.remove("uses");
		return topics;
	}

	private static int uses(Store s, String topicId) {
		int n = 0;
		for (Kind k : new Kind[] { POST, PK })
			for (JSONObject d : s.table(k.table))
				if (hasTopic(d, topicId))
					n++;
		return n;
	}

	static JSONObject topicList(StubServer.Request q, Store s) {
		String key = q.get("keyword", "");
		List<JSONObject> topics = hotTopics(s);
		topics.removeIf(t -> !key.isEmpty() && !t.getString("stopic").contains(key));
		JSONObject o = Store.ok();
		o.put("items", page(topics, q.getInt("pageindex", 0), q.getInt("pagesize", 20)));
		return o;
	}

	/** Banners, the three hottest topics and a page of all posts and PKs. */
	static JSONObject topicHot(StubServer.Request q, Store s) {
		JSONObject me = optionalUser(q, s);
		JSONArray banners = new JSONArray();
		for (JSONObject b : s.table("banners")) {
			JSONObject item = new JSONObject();
			item.put("sbannerurl", b.getString("simageurl"));
			item.put("slinkurl", b.getString("url"));
			item.put("sharelogofile", b.getString("sharelogofile"));
			banners.add(item);
		}
		List<JSONObject> topics = hotTopics(s);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Kind k : new Kind[] { POST, PK })
			for (JSONObject d : new ArrayList<JSONObject>(s.table(k.table)))
				rows.add(row(s, k, d, me));
		rows.sort(NEWEST);
		int size = Math.max(1, q.getInt("pagesize", 4));
		JSONObject o = Store.ok();
		o.put("banneritems", banners);
		o.put("hottopics", topics.subList(0, Math.min(3, topics.size())));
		o.put("dynitems", page(rows, q.getInt("pageindex", 0), size));
		o.put("totalpage", String.valueOf((rows.size() + size - 1) / size));
		return o;
	}

	/** The topics written as #name# in a text, each found or added. */
	private static JSONArray topicsOf(Store s, String text) {
		JSONArray items = new JSONArray();
		Matcher m = Pattern.compile("#([^#]+)#").matcher(text);
		List<String> seen = new ArrayList<String>();
		while (m.find()) {
			String name = m.group(1).trim();
			if (name.isEmpty() || seen.contains(name))
				continue;
			seen.add(name);
			JSONObject t = s.get("topics", "stopic", name);
			if (t == null) {
				t = new JSONObject();
				t.put("stopic", name);
				t.put("isorting", String.valueOf(s.table("topics").size() + 1));
				s.insert("topics", "itopicid", t);
			}
			JSONObject item = new JSONObject();
			item.put("itopicid", t.getString("itopicid"));
			item.put("stopic", name);
			items.add(item);
		}
		return items;
	}

	// ---- publishing

	static JSONObject dynamicPublish(StubServer.Request q, Store s) {
		JSONObject me = user(q, s);
		String content = q.get("scontent", "").trim();
		JSONArray images = new JSONArray();
		for (int i = 1; q.files.containsKey("image" + i); i++)
			images.add(image(s, q.files.get("image" + i)));
		if (content.isEmpty() && images.isEmpty())
			return Store.error("请输入内容或选择图片");
		JSONObject d = new JSONObject();
		d.put("ipubisherid", me.getString("iuserid"));
		d.put("scontent", content);
		d.put("saddress", q.get("saddress", ""));
		d.put("igisx", q.get("igisx", ""));
		d.put("igisy", q.get("igisy", ""));
		d.put("dtime", now());
		d.put("simageurllist", images);
		d.put("topicitems", topicsOf(s, content));
		fillPublisher(d, me);
		s.insert("dynamics", "idynamicid", d);
		d.put("id", d.getString("idynamicid"));
		count(s, POST, d);
		JSONObject o = Store.ok();
		o.put("idynamicid", d.getString("idynamicid"));
		o.put("successinfo", "发布成功");
		return o;
	}

	static JSONObject pkPublish(StubServer.Request q, Store s) {
		JSONObject me = user(q, s);
		int cent1 = q.getInt("icent1", -1), cent2 = q.getInt("icent2", -1);
		if (cent1 < 0 || cent2 < 0)
			return Store.error("请选择比分");
		if (!q.files.containsKey("simagefile1") || !q.files.containsKey("simagefile2"))
			return Store.error("请选择双方照片");
		JSONArray images = new JSONArray();
		images.add(image(s, q.files.get("simagefile1")));
		images.add(image(s, q.files.get("simagefile2")));
		String venueId = q.get("ivenuesid", "");
		JSONObject venue = venueId.isEmpty() ? null : s.get("venues", "ivenuesid", venueId);
		String content = q.get("scontent", "").trim();
		JSONObject d = new JSONObject();
		d.put("ipubisherid", me.getString("iuserid"));
		d.put("icent1", String.valueOf(cent1));
		d.put("icent2", String.valueOf(cent2));
		d.put("scontent", content);
		d.put("ivenuesid", venueId);
		d.put("svenuesname", venue == null ? "" : str(venue, "svenuesname"));
		d.put("saddress", venue == null ? "" : str(venue, "svenuesname"));
		d.put("dtime", now());
		d.put("simageurllist", images);
		d.put("topicitems", topicsOf(s, content));
		fillPublisher(d, me);
		s.insert("pks", "ipkid", d);
		d.put("id", d.getString("ipkid"));
		count(s, PK, d);
		// the publisher's PK record: how many, points won (the own score) and the balance of scores
		int qty = 0, won = 0, balance = 0;
		for (JSONObject p : s.find("pks", p -> me.getString("iuserid").equals(p.getString("ipubisherid")))) {
			qty++;
			won += p.getIntValue("icent1");
			balance += p.getIntValue("icent1") - p.getIntValue("icent2");
		}
		JSONObject o = Store.ok();
		o.put("ipkid", d.getString("ipkid"));
		o.put("itotalpkqty", String.valueOf(qty));
		o.put("ifightcent", String.valueOf(won));
		o.put("isortcent", String.valueOf(balance));
		o.put("successinfo", "发布成功");
		return o;
	}

	/** Publisher fields kept on the row for lists that show stored rows as they are. */
	private static void fillPublisher(JSONObject d, JSONObject u) {
		d.put("head", head(u));
		d.put("name", name(u));
		d.put("sex", "1".equals(u.getString("sex")) ? "女" : "男");
	}

	/** An uploaded image: its URL (also as the shortcut) and its size read from the file. */
	private static JSONObject image(Store s, String url) {
		int w = 0, h = 0;
		byte[] data = s.files.get(url.substring(url.lastIndexOf('/') + 1));
		try {
			BufferedImage img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
			if (img != null) {
				w = img.getWidth();
				h = img.getHeight();
			}
		} catch (java.io.IOException e) {
			// not an image the JDK reads: the size stays unknown
		}
		JSONObject o = new JSONObject();
		o.put("simageurl", url);
		o.put("simageshortcut", url);
		// the app divides by these, so an unknown size is sent as a square
		o.put("iwidth", w > 0 ? w : 1);
		o.put("iheight", h > 0 ? h : 1);
		return o;
	}

	// ---- helpers

	/** Page pageindex (0-based) of rows. */
	static <T> List<T> page(List<T> rows, int pageindex, int pagesize) {
		int size = pagesize > 0 ? pagesize : Math.max(1, rows.size());
		int from = Math.max(0, pageindex) * size;
		return from >= rows.size() ? new ArrayList<T>() : new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	private static String str(JSONObject o, String... fields) {
		for (String f : fields) {
			String v = o.getString(f);
			if (v != null)
				return v;
		}
		return "";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}
}
