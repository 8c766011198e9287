/*
 * Wraps a list of news entries under newses; each entry is the nested static NewsListBean, a
 * string-only record with plain accessors.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * News list answer.
 */
public class NewsListResult {
	/**
	 * Null until setNewses runs, so code that iterates it must handle null as well as an empty
	 * list.
	 */
	private List<NewsListBean> newses;

	public List<NewsListBean> getNewses() {
		return newses;
	}

	public void setNewses(List<NewsListBean> newses) {
		this.newses = newses;
	}

	/**
	 * One news entry.
	 */
	public static class NewsListBean {
		/**
		 * Every field here is a String, issue_number included, so any numeric use needs parsing by
		 * the caller.
		 */
		private String id;
		private String title;
		private String nickname;
		private String created;
		private String thumb;
		/**
		 * Separate from thumb; unlike NewsDetailsRecommendBean, this entry carries thumb_450x300
		 * rather than thumb_300x200.
		 */
		private String thumb_450x300;
		private String issue_number;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getCreated() {
			return created;
		}

		public void setCreated(String created) {
			this.created = created;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getThumb_450x300() {
			return thumb_450x300;
		}

		public void setThumb_450x300(String thumb_450x300) {
			this.thumb_450x300 = thumb_450x300;
		}

		public String getIssue_number() {
			return issue_number;
		}

		public void setIssue_number(String issue_number) {
			this.issue_number = issue_number;
		}
	}
}
