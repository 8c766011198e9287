/*
 * Holds one homepage entry: user key, first letter, name, avatar, a followed value kept as an int,
 * and an int id.
 */
package com.alvetia.ah.bean;

public class HomeAgencyContentBean {
	private String user_key;
	/**
	 * Stored as given; nothing here checks that it is one character or that it matches name.
	 */
	private String first_letter;
	private String name;
	private String avatar;
	/**
	 * Kept as an int rather than a boolean, and it reads 0 when never set.
	 */
	private int followed;
	private int id;

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getFollowed() {
		return followed;
	}

	public void setFollowed(int followed) {
		this.followed = followed;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
