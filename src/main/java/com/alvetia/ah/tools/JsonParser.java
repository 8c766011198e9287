/*
 * Joins the first candidate word of each segment of a speech-dictation JSON result into one
 * string.
 */
package com.alvetia.ah.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音听写结果的解析
 */
public class JsonParser {

	/**
	 * 把听写结果 {"ws":[{"cw":[{"w":"词"}]}]} 中每段的首选词连成一句
	 */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				// A segment with no candidates adds nothing.
				if (candidates.length() > 0) {
					text.append(candidates.getJSONObject(0).getString("w"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
