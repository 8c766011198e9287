/*
 * An expert entry with an avatar, a nickname, class1, a list of field tags, user_key and a choice
 * flag. It implements Serializable, so it can be written with Java serialization.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityAllExpertsBean implements Serializable {
	private String avatar;
	private String nickname;
	private String class1;
	/**
	 * Serializing this bean also needs the runtime list object to be serializable. Its
	 * CommunityFieldsBean elements are.
	 */
	private List<CommunityFieldsBean> fields;
	private String user_key;
	/**
	 * choice starts false and changes only through setChoice.
	 */
	private boolean choice;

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

	public String getClass1() {
		return class1;
	}

	public void setClass1(String class1) {
		this.class1 = class1;
	}

	public List<CommunityFieldsBean> getFields() {
		return fields;
	}

	public void setFields(List<CommunityFieldsBean> fields) {
		this.fields = fields;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public boolean isChoice() {
		return choice;
	}

	public void setChoice(boolean choice) {
		this.choice = choice;
	}

}
