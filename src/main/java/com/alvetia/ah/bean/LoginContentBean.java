/*
 * Keeps the values of one login answer as mutable properties: im_username, im_password, user_key,
 * message, user_id, nickname, avatar and bangid. Each getter returns the stored value, and each
 * setter overwrites it without any check, so a value set twice keeps only the last one.
 */
package com.alvetia.ah.bean;

public class LoginContentBean {
	private String im_username;
	private String im_password;
	private String user_key;
	private String message;
	/**
	 * Java gives this int the value 0 until setUser_id runs, so a 0 here cannot be told apart from
	 * an id that was never filled in.
	 */
	private int user_id;
	private String nickname;
	private String avatar;
	private String bangid;

	public String getIm_username() {
		return im_username;
	}

	public void setIm_username(String im_username) {
		this.im_username = im_username;
	}

	public String getIm_password() {
		return im_password;
	}

	public void setIm_password(String im_password) {
		this.im_password = im_password;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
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

	public String getBangid() {
		return bangid;
	}

	public void setBangid(String bangid) {
		this.bangid = bangid;
	}
}
