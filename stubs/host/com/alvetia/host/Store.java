package com.alvetia.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The stand-in's records: per area a list of JSON records (newest first), and marks (likes,
 * favourites, follows, joins) of users on records.
 */
final class Store {
	private static final Map<String, List<JSONObject>> AREAS = new LinkedHashMap<>();
	private static final Map<String, Set<String>> MARKS = new HashMap<>();
	private static final Map<String, byte[]> FILES = new HashMap<>();
	private static int seq = 1000;

	private Store() {
	}

	/** Loads the operator's reference data (seed.json, path in "host.seed"). */
	static synchronized void load() throws Exception {
		String file = System.getProperty("host.seed", "stubs/host/seed.json");
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		for (String area : seed.keySet()) {
			JSONArray rows = seed.getJSONArray(area);
			for (int i = rows.size() - 1; i >= 0; i--) {
				JSONObject o = rows.getJSONObject(i);
				if (!o.containsKey("id")) {
					o.put("id", String.valueOf(++seq));
				}
				o.putIfAbsent("created", String.valueOf(now()));
				area(area).add(0, o);
			}
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static List<JSONObject> area(String area) {
		return AREAS.computeIfAbsent(area, k -> new ArrayList<>());
	}

	/** Stores a record with a new id and the time, newest first. */
	static synchronized JSONObject add(String area, JSONObject o) {
		o.put("id", String.valueOf(++seq));
		o.putIfAbsent("created", String.valueOf(now()));
		area(area).add(0, o);
		return o;
	}

	static synchronized List<JSONObject> all(String area) {
		return new ArrayList<>(area(area));
	}

	static synchronized List<JSONObject> where(String area, Predicate<JSONObject> test) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : area(area)) {
			if (test.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	static List<JSONObject> where(String area, String field, Object value) {
		String v = String.valueOf(value);
		return where(area, o -> v.equals(o.getString(field)));
	}

	static JSONObject find(String area, String field, Object value) {
		List<JSONObject> l = where(area, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	static JSONObject get(String area, Object id) {
		return find(area, "id", id);
	}

	static synchronized boolean remove(String area, Object id) {
		return area(area).removeIf(o -> String.valueOf(id).equals(o.getString("id")));
	}

	/** Sets (want true/false) or toggles (want null) a user's mark on a record; gives the new state. */
	static synchronized boolean mark(String kind, Object id, Object uid, Boolean want) {
		Set<String> s = MARKS.computeIfAbsent(kind + "/" + id, k -> new HashSet<>());
		boolean on = want == null ? !s.contains(String.valueOf(uid)) : want;
		if (on) {
			s.add(String.valueOf(uid));
		} else {
			s.remove(String.valueOf(uid));
		}
		return on;
	}

	static synchronized boolean marked(String kind, Object id, Object uid) {
		Set<String> s = MARKS.get(kind + "/" + id);
		return uid != null && s != null && s.contains(String.valueOf(uid));
	}

	static synchronized int count(String kind, Object id) {
		Set<String> s = MARKS.get(kind + "/" + id);
		return s == null ? 0 : s.size();
	}

	/** The users who marked a record. */
	static synchronized List<String> markers(String kind, Object id) {
		Set<String> s = MARKS.get(kind + "/" + id);
		return s == null ? new ArrayList<>() : new ArrayList<>(s);
	}

	/** The records of a kind a user marked. */
	static synchronized List<String> markedBy(String kind, Object uid) {
		List<String> ids = new ArrayList<>();
		String u = String.valueOf(uid);
		for (Map.Entry<String, Set<String>> e : MARKS.entrySet()) {
			if (e.getKey().startsWith(kind + "/") && e.getValue().contains(u)) {
				ids.add(e.getKey().substring(kind.length() + 1));
			}
		}
		return ids;
	}

	static synchronized String keep(String name, byte[] data) {
		FILES.put(name, data);
		return name;
	}

	static synchronized byte[] file(String name) {
		return FILES.get(name);
	}

	static synchronized void append(String name, byte[] data) {
		byte[] old = FILES.getOrDefault(name, new byte[0]);
		byte[] both = java.util.Arrays.copyOf(old, old.length + data.length);
		System.arraycopy(data, 0, both, old.length, data.length);
		FILES.put(name, both);
	}

	static synchronized void drop(String name) {
		FILES.remove(name);
	}

	static synchronized int next() {
		return ++seq;
	}
}
