/*
 * Holds one quote entry: identity, contact and place details, price and quote text, plus int
 * fields for the grower status and a button value. Each field has a plain getter and setter with
 * no checks, and any int that was never set reads as 0.
 */
package com.alvetia.ah.bean;

public class DdQuotesContentBean {
	private String avatar;
	private int id;
	private String contact;
	private String address;
	private String description;
	private String distance;
	private String expire_date;
	private int grower_certified_status;
	/**
	 * Quote time is kept as text, in whatever form it was set.
	 */
	private String quote_time;
	private String quote_msg;
	/**
	 * The price is text, not a number, so callers must parse it before any comparison or sum.
	 */
	private String price;
	/**
	 * This is a single int, while DdOrderContentBean holds a List of Integer under the same name,
	 * so code shared between the two types must handle them differently.
	 */
	private int button;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public int getGrower_certified_status() {
		return grower_certified_status;
	}

	public void setGrower_certified_status(int grower_certified_status) {
		this.grower_certified_status = grower_certified_status;
	}

	public String getQuote_time() {
		return quote_time;
	}

	public void setQuote_time(String quote_time) {
		this.quote_time = quote_time;
	}

	public String getQuote_msg() {
		return quote_msg;
	}

	public void setQuote_msg(String quote_msg) {
		this.quote_msg = quote_msg;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getButton() {
		return button;
	}

	public void setButton(int button) {
		this.button = button;
	}

}
