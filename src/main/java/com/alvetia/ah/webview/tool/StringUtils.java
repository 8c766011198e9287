/*
 * Extracts image addresses from an HTML string with Jsoup.
 */
package com.alvetia.ah.webview.tool;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 网页文本处理
 */
public class StringUtils {

	/**
	 * 网页中所有图片的地址，按出现顺序；null 时为空数组
	 */
	public static String[] returnImageUrlsFromHtml(String html) {
		if (html == null) {
			return new String[0];
		}
		// The "img[src]" selector skips img tags with no src attribute, so the array length equals
		// the number of matches. Each value is the raw attribute text, not resolved against any
		// base address.
		Elements images = Jsoup.parse(html).select("img[src]");
		String[] urls = new String[images.size()];
		int i = 0;
		for (Element image : images) {
			urls[i++] = image.attr("src");
		}
		return urls;
	}
}
