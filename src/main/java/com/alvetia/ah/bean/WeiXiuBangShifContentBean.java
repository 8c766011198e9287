/*
 * Describes one repair station: an int user id, name, contacts, mobile, brands and distance text,
 * an int attention count and a list of three-level category names.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * One repair station of a list.
 */
public class WeiXiuBangShifContentBean {
	private int user_id;
	private String name;
	private String contacts;
	private String mobile;
	/**
	 * brands is a single string, not a list, while categories come as the categorys list below.
	 */
	private String brands;
	private String distance;
	private int attention_num;
	/**
	 * Each item holds name1, name2 and name3 as WeiXiubShifFanweiContentBean; the list is null
	 * until set, so check it before iterating.
	 */
	private List<WeiXiubShifFanweiContentBean> categorys;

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

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBrands() {
		return brands;
	}

	public void setBrands(String brands) {
		this.brands = brands;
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

	public List<WeiXiubShifFanweiContentBean> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<WeiXiubShifFanweiContentBean> categorys) {
		this.categorys = categorys;
	}
}
