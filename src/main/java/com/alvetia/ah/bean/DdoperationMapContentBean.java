/*
 * Holds one entry with an int id, an int grower status, and text fields for avatar, quote count,
 * contact, address, expiry and description, each with a plain getter and setter.
 */
package com.alvetia.ah.bean;

public class DdoperationMapContentBean {
	private String avatar;
	private int id;
	/**
	 * The quote count is text rather than an int, so numeric use needs parsing first: a value like
	 * "3" must become 3 before adding one to it.
	 */
	private String quote_number;
	/**
	 * Reads 0 when unset.
	 */
	private int grower_certified_status;
	private String contact;
	private String address;
	private String expire_date;
	private String description;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuote_number() {
		return quote_number;
	}

	public void setQuote_number(String quote_number) {
		this.quote_number = quote_number;
	}

	public int getGrower_certified_status() {
		return grower_certified_status;
	}

	public void setGrower_certified_status(int grower_certified_status) {
		this.grower_certified_status = grower_certified_status;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
