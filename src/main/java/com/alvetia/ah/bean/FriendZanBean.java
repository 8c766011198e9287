/*
 * Holds one entry's nickname and user_key, both text and null until set, with plain getters and
 * setters.
 */
package com.alvetia.ah.bean;

public class FriendZanBean {
	private String nickname;
	private String user_key;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

}
