/*
 * Part of the server stand-in (see StubServer): what the server keeps, in memory. Tables of JSON rows
 * by name, a running id, uploaded files. Starts from seed.json beside it.
 */
package com.valsavia.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Store {
	private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<String, List<JSONObject>>();
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** ids are never reused, not even by a fresh store */
	private static final AtomicLong ids = new AtomicLong(1000);

	public Store() {
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (String name : seed.keySet()) {
				JSONArray rows = seed.getJSONArray(name);
				for (int i = 0; i < rows.size(); i++)
					table(name).add(rows.getJSONObject(i));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<JSONObject>());
	}

	public long nextId() {
		return ids.incrementAndGet();
	}

	/** Adds a row with a new id under idField; returns the row. */
	public synchronized JSONObject insert(String name, String idField, JSONObject row) {
		row.put(idField, String.valueOf(nextId()));
		table(name).add(row);
		return row;
	}

	public synchronized List<JSONObject> find(String name, Predicate<JSONObject> test) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(name))
			if (test.test(row))
				found.add(row);
		return found;
	}

	/** The first row whose field equals value, or null. */
	public synchronized JSONObject get(String name, String field, Object value) {
		for (JSONObject row : table(name))
			if (String.valueOf(value).equals(row.getString(field)))
				return row;
		return null;
	}

	public synchronized boolean remove(String name, Predicate<JSONObject> test) {
		return table(name).removeIf(test);
	}

	/** A reply with no error. */
	public static JSONObject ok() {
		return new JSONObject();
	}

	public static JSONObject error(String text) {
		JSONObject o = new JSONObject();
		o.put("errinfo", text);
		return o;
	}

	/** A list reply: items of page pageindex (1-based; 0 or less means all) and totalpage. */
	public static JSONObject page(List<JSONObject> rows, int pageindex, int pagesize) {
		JSONObject o = ok();
		int size = pagesize > 0 ? pagesize : Math.max(rows.size(), 1);
		int from = pageindex > 0 ? (pageindex - 1) * size : 0;
		List<JSONObject> items = from >= rows.size() ? new ArrayList<JSONObject>()
				: new ArrayList<JSONObject>(rows.subList(from, Math.min(rows.size(), pageindex > 0 ? from + size : rows.size())));
		o.put("items", items);
		o.put("totalpage", (rows.size() + size - 1) / size);
		return o;
	}
}
