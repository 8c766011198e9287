/*
 * Details of one circle: a title, a description, a thumb, an id, a user_join value and three
 * counts.
 */
package com.alvetia.ah.bean;

public class CommunityCircleDetailBean {
	/**
	 * user_join is text, not a boolean, so callers must compare it as a string against whatever
	 * values the data uses.
	 */
	private String user_join;
	private String title;
	private String description;
	private String thumb;
	/**
	 * article_number, reply_article_number and join_number_wan are kept as strings exactly as set.
	 * They can be displayed without conversion but must be parsed before any math.
	 */
	private String article_number;
	private String reply_article_number;
	private String join_number_wan;
	/**
	 * id is a String here, unlike the int ids in several other beans of this package.
	 */
	private String id;

	public String getUser_join() {
		return user_join;
	}

	public void setUser_join(String user_join) {
		this.user_join = user_join;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getArticle_number() {
		return article_number;
	}

	public void setArticle_number(String article_number) {
		this.article_number = article_number;
	}

	public String getReply_article_number() {
		return reply_article_number;
	}

	public void setReply_article_number(String reply_article_number) {
		this.reply_article_number = reply_article_number;
	}

	public String getJoin_number_wan() {
		return join_number_wan;
	}

	public void setJoin_number_wan(String join_number_wan) {
		this.join_number_wan = join_number_wan;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
