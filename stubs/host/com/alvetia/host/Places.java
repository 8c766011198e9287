package com.alvetia.host;

import static com.alvetia.host.Backend.obj;
import static com.alvetia.host.Backend.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/** Uploads of photos, video and voice; machine types, brands, regions, dealers; the mall's search words and pages. */
final class Places {
	private static final java.util.Map<String, String> PARTS = new java.util.HashMap<>();

	private Places() {
	}

	static void routes() {
		on(Places::upload, "upload.php");
		on(Places::chunk, "uploadVideo.php");
		on(r -> {
			String url = r.any("url", "file");
			Store.drop(url.substring(url.lastIndexOf('/') + 1));
			return obj("status", 111111);
		}, "remove.php");
		on(Places::categories, "engineer/categorylist");
		on(r -> {
			JSONArray a = new JSONArray();
			for (JSONObject b : Store.all("brand")) {
				JSONObject v = obj("position", a.size(), "header", b.getString("header"));
				v.putAll(b);
				a.add(v);
			}
			return obj("brands", a);
		}, "engineer/brandlist");
		on(r -> obj("regions", Store.where("region", "pid", r.s("id"))), "engineer/region");
		on(Places::dealers, "distributor/index");
		on(r -> {
			JSONArray words = new JSONArray();
			Store.all("mall_word").forEach(w -> words.add(w.getString("word")));
			return obj("items", words);
		}, "mall/search/words");
		on(r -> {
			Backend.keep("call", r, r.me());
			return obj();
		}, "user/callrecords");
		on(r -> {
			int n = 0;
			for (JSONObject m : Store.all("dudriver/machinery")) {
				JSONObject driver = Store.get("user", m.getString("user_id"));
				String regions = driver == null ? null : driver.getString("region_ids");
				boolean here = regions == null || regions.startsWith(r.s("region_ids")) || r.s("region_ids").startsWith(regions);
				if (here && ("0".equals(r.s("category_id")) || r.s("category_id").equals(m.getString("category_id")))) {
					n += Math.max(1, m.getIntValue("number"));
				}
			}
			return obj("status", 1, "inventory", n);
		}, "drivermachinery/inventory");
		// an ad's own page, which the ad screen shows and titles
		on(r -> {
			JSONObject ad = Store.get("ad", r.path.substring(r.path.lastIndexOf('/') + 1));
			String title = ad == null ? "广告已下线" : ad.getString("title");
			return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
		}, "rollingad/link/*");
		// the mall's own pages (查补贴, 信农贷, 买保险), which the mall titles and shares
		on(r -> {
			JSONObject p = Store.where("mall_page", "path", r.path).get(0);
			return "<html><head><title>" + p.getString("title") + "</title><meta name=\"description\" content=\""
					+ p.getString("description") + "\"></head><body><h1>" + p.getString("title") + "</h1></body></html>";
		}, "m/product", "loan", "insurance");
	}

	/** Keeps an uploaded file and answers its URL (status 111111, state SUCCESS). */
	private static Object upload(Req r) {
		if (r.files.isEmpty()) {
			return obj("status", 100000, "state", "ERROR", "message", "没有文件");
		}
		String field = r.files.containsKey("Filedata") ? "Filedata" : r.files.keySet().iterator().next();
		String url = url(r.fileNames.get(field), r.files.get(field));
		return obj("status", 111111, "state", "SUCCESS", "url", url, "thumb", url);
	}

	static String url(String fileName, byte[] data) {
		String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
		return "http://img.example/files/" + Store.keep(Store.next() + ext.replaceAll("[^.A-Za-z0-9]", ""), data);
	}

	/** One chunk of a video or voice file: chunk 0 starts a new file for the sender's rand, later ones append. */
	private static Object chunk(Req r) {
		if (r.files.isEmpty()) {
			return obj("status", 100000, "message", "没有文件");
		}
		String ext = "voice".equals(r.s("type")) || String.valueOf(r.fileNames.get("Filedata")).endsWith(".amr") ? ".amr" : ".mp4";
		String name;
		synchronized (PARTS) {
			name = PARTS.get(r.s("rand"));
			if (name == null || r.i("chunk", 0) == 0) {
				name = "v" + Store.next() + ext;
				PARTS.put(r.s("rand"), name);
			}
		}
		Store.append(name, r.files.values().iterator().next());
		String url = "http://img.example/files/" + name;
		JSONArray frames = new JSONArray();
		frames.add(url);
		return obj("status", 111111, "state", "SUCCESS", "url", url, "thumb", url, "frames", frames);
	}

	/** The children of pid (0 the first level); without pid every type. */
	private static Object categories(Req r) {
		List<JSONObject> l = r.p.containsKey("pid") ? Store.where("category", "pid", r.i("pid", 0)) : Store.all("category");
		return obj("category", l);
	}

	private static Object dealers(Req r) {
		double lat = parse(r.s("lat")), lng = parse(r.s("lng"));
		List<JSONObject> l = Store.all("dealer");
		for (JSONObject d : l) {
			double dy = (parse(d.getString("lat")) - lat) * 111.0;
			double dx = (parse(d.getString("lng")) - lng) * 111.0 * Math.cos(Math.toRadians(lat));
			d.put("distance", String.format("%.1f", Math.sqrt(dx * dx + dy * dy)));
		}
		l.sort(Comparator.comparingDouble(d -> parse(d.getString("distance"))));
		return obj("total_number", l.size(), "distributors", Backend.page(l, r, d -> d));
	}

	static double parse(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
