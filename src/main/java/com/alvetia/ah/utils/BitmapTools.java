/*
 * Parses HTML with jsoup and sets width 100% and height auto on every img and video element. It
 * returns the whole document, including the html, head and body wrappers that jsoup adds around a
 * fragment.
 */
package com.alvetia.ah.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 网页内容里的图片与视频
 */
public class BitmapTools {

	/**
	 * 图片和视频改为全宽、高度自适应，返回整个文档
	 */
	public static String getNewContent(String html) {
		Document doc = Jsoup.parse(html);
		for (Element element : doc.getElementsByTag("img")) {
			element.attr("width", "100%").attr("height", "auto");
		}
		for (Element element : doc.getElementsByTag("video")) {
			element.attr("width", "100%").attr("height", "auto");
		}
		return doc.toString();
	}
}
