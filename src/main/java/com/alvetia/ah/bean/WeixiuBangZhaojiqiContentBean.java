/*
 * One wanted-machine entry: an int id plus title, contact, mobile and distance strings, each with
 * plain accessors and no checks.
 */
package com.alvetia.ah.bean;

/**
 * One machine wanted.
 */
public class WeixiuBangZhaojiqiContentBean {
	private int id;
	private String title;
	private String contact;
	private String mobile;
	/**
	 * Distance is text, so numeric sorting needs a parse first; compared as text, "10" sorts
	 * before "9".
	 */
	private String distance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
