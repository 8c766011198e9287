/*
 * A comment list entry in which all eight fields are Strings, including the counts laud and
 * reply_number and both ids.
 */
package com.alvetia.ah.bean;

public class CommentListBean {
	/**
	 * Because the counts are text, arithmetic needs Integer.parseInt or similar first, and
	 * parseInt throws NumberFormatException on null or non-numeric text. For example, a laud of
	 * "12" parses to 12, while a null laud fails.
	 */
	private String laud;
	private String id;
	private String reply_number;
	private String avatar;
	private String nickname;
	private String created;
	private String content;
	private String user_id;

	public String getLaud() {
		return laud;
	}

	public void setLaud(String laud) {
		this.laud = laud;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReply_number() {
		return reply_number;
	}

	public void setReply_number(String reply_number) {
		this.reply_number = reply_number;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
