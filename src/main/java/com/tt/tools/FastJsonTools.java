/*
 * Wraps fastjson to turn JSON text into one object or a list of a given class and to turn objects
 * back into text; parse errors are printed and returned as null, while serialization passes
 * through unchanged.
 */
package com.tt.tools;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 解析与生成；解析失败返回 null
 */
public class FastJsonTools {

	public static <T> T getBean(String json, Class<T> cls) {
		try {
			return JSON.parseObject(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> List<T> getBeans(String json, Class<T> cls) {
		try {
			return JSON.parseArray(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toJson(Object object) {
		return JSON.toJSONString(object);
	}
}
