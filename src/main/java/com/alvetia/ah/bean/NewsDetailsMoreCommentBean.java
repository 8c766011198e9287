/*
 * Stores one comment with id, user_id, nickname, avatar, content, created, laud, level and
 * reply_number, every one of them a string, even those that look numeric.
 */
package com.alvetia.ah.bean;

/**
 * One comment of a news comment list.
 */
public class NewsDetailsMoreCommentBean {
	/**
	 * id and user_id are strings, so compare them with equals, not ==. As text, "7" and "07" count
	 * as different.
	 */
	private String id;
	private String user_id;
	private String nickname;
	private String avatar;
	private String content;
	private String created;
	/**
	 * laud, level and reply_number must be parsed before arithmetic, and Integer.parseInt throws
	 * NumberFormatException on null or non-digit text.
	 */
	private String laud;
	private String level;
	private String reply_number;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getLaud() {
		return laud;
	}

	public void setLaud(String laud) {
		this.laud = laud;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getReply_number() {
		return reply_number;
	}

	public void setReply_number(String reply_number) {
		this.reply_number = reply_number;
	}
}
