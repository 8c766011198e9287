/*
 * Describes one entry of a driver list as flat fields: strings for avatar, user_key, contact,
 * address, name, description, dates and other text, and ints for id, quote, ordered, status and
 * two certified statuses. Each getter returns the stored value and each setter overwrites it, with
 * no validation or conversion.
 */
package com.alvetia.ah.bean;

public class DdDriverListContentBean {
	private String avatar;
	private String user_key;
	private int id;
	private String contact;
	/**
	 * quote is an int, unlike the string prices in other beans here, so callers read it without
	 * parsing.
	 */
	private int quote;
	private String address;
	/**
	 * expire_date and timemsg are stored as strings; nothing here parses them or compares them
	 * with the current time.
	 */
	private String expire_date;
	private String description;
	/**
	 * grower_certified_status and driver_certified_status are separate ints, both 0 when never
	 * set.
	 */
	private int grower_certified_status;
	private String timemsg;
	private String name;
	/**
	 * ordered and status are plain ints, and the bean gives no meaning to any particular value.
	 */
	private int ordered;
	private int driver_certified_status;
	private String operation_type;
	private String cooperative;
	/**
	 * operation_type, cooperative and crop are single strings here, not lists.
	 */
	private String crop;
	private int status;
	/**
	 * distance is a string, so sorting entries by it needs the caller to parse it first.
	 */
	private String distance;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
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

	public int getQuote() {
		return quote;
	}

	public void setQuote(int quote) {
		this.quote = quote;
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

	public int getGrower_certified_status() {
		return grower_certified_status;
	}

	public void setGrower_certified_status(int grower_certified_status) {
		this.grower_certified_status = grower_certified_status;
	}

	public String getTimemsg() {
		return timemsg;
	}

	public void setTimemsg(String timemsg) {
		this.timemsg = timemsg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrdered() {
		return ordered;
	}

	public void setOrdered(int ordered) {
		this.ordered = ordered;
	}

	public int getDriver_certified_status() {
		return driver_certified_status;
	}

	public void setDriver_certified_status(int driver_certified_status) {
		this.driver_certified_status = driver_certified_status;
	}

	public String getOperation_type() {
		return operation_type;
	}

	public void setOperation_type(String operation_type) {
		this.operation_type = operation_type;
	}

	public String getCooperative() {
		return cooperative;
	}

	public void setCooperative(String cooperative) {
		this.cooperative = cooperative;
	}

	public String getCrop() {
		return crop;
	}

	public void setCrop(String crop) {
		this.crop = crop;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
