/*
 * Gathers an int status, a message, and the user's key, IM user name, created text and nickname
 * from one answer, each with a plain getter and setter.
 */
package com.alvetia.ah.bean;

/**
 * Register or person data answer.
 */
public class WeiXiuBangRegisterContentBean {
	private int status;
	private String message;
	/**
	 * user_key and im_username are independent strings; nothing here checks that either is
	 * present, so callers must test for null before using them.
	 */
	private String user_key;
	private String im_username;
	private String created;
	private String my_nickname;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public String getIm_username() {
		return im_username;
	}

	public void setIm_username(String im_username) {
		this.im_username = im_username;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getMy_nickname() {
		return my_nickname;
	}

	public void setMy_nickname(String my_nickname) {
		this.my_nickname = my_nickname;
	}
}
