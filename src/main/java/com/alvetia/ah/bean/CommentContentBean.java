/*
 * One comment with an id, an author name, a creation text, a body, a good count and a status.
 * Every accessor stores and returns its value unchanged.
 */
package com.alvetia.ah.bean;

public class CommentContentBean {
	private int id;
	private String username;
	private String created;
	private String content;
	/**
	 * good and status are ints that default to 0. created stays a string, so ordering comments by
	 * time needs the caller to parse it.
	 */
	private int good;
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
