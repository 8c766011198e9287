/*
 * Holds one news-detail result as plain mutable fields: a nested ContentBean with two lists of
 * text, untyped data, news and author values, a list of related items, and string flags. Each
 * getter returns the stored reference itself and each setter replaces it without checks.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class NewsDetailsResult {

	/**
	 * Starts null, as do data, news, author and relations; the three string fields start as ""
	 * instead, so a reader that never sets them sees an empty string rather than null.
	 */
	private ContentBean content = null;
	private String has_data = "";
	private Object data;
	private Object news = null;
	private Object author = null;
	private String xgc = "";
	private List<NewsDetailsRecommendBean> relations;
	private String share_param = "";

	public ContentBean getContent() {
		return content;
	}

	public void setContent(ContentBean content) {
		this.content = content;
	}

	public String getHas_data() {
		return has_data;
	}

	public void setHas_data(String has_data) {
		this.has_data = has_data;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getNews() {
		return news;
	}

	public void setNews(Object news) {
		this.news = news;
	}

	public List<NewsDetailsRecommendBean> getRelations() {
		return relations;
	}

	public void setRelations(List<NewsDetailsRecommendBean> relations) {
		this.relations = relations;
	}

	public Object getAuthor() {
		return author;
	}

	public void setAuthor(Object author) {
		this.author = author;
	}

	public String getXgc() {
		return xgc;
	}

	public void setXgc(String xgc) {
		this.xgc = xgc;
	}

	public String getShare_param() {
		return share_param;
	}

	public void setShare_param(String share_param) {
		this.share_param = share_param;
	}

	/**
	 * Inner and not static, so each instance is tied to an enclosing NewsDetailsResult and is
	 * built with outer.new ContentBean(); both lists start null until set.
	 */
	public class ContentBean {

		private List<String> content = null;
		private List<String> content_mobile = null;

		public List<String> getContent() {
			return content;
		}

		public void setContent(List<String> content) {
			this.content = content;
		}

		public List<String> getContent_mobile() {
			return content_mobile;
		}

		public void setContent_mobile(List<String> content_mobile) {
			this.content_mobile = content_mobile;
		}
	}
}
