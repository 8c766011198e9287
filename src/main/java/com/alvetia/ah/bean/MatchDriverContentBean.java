/*
 * Keeps one matched driver's user_id, name, telephone, distance text and attention_num, each set
 * and read without checks.
 */
package com.alvetia.ah.bean;

/**
 * One matched driver.
 */
public class MatchDriverContentBean {
	private int user_id;
	private String name;
	private String telephone;
	/**
	 * distance is text, not a number, so sorting drivers by it needs parsing.
	 */
	private String distance;
	/**
	 * Defaults to 0 until set, like user_id.
	 */
	private int attention_num;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getAttention_num() {
		return attention_num;
	}

	public void setAttention_num(int attention_num) {
		this.attention_num = attention_num;
	}
}
