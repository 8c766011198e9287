/*
 * Holds the details of one operation request: crop, type, plot count, area and plot type, price
 * fields, contact and location text, media references, flags for quoting and favoriting,
 * certification statuses for both sides and review counts. Each field has a plain getter and
 * setter and no logic, so units and codes follow the field comments and are not checked.
 */
package com.alvetia.ah.bean;

public class DdOperationDetailsContentBean {
    private String notes;
    private int driver_certified_status;
	/**
	 * expected_price is a String while quoted_price is a float, so the two cannot be compared
	 * directly; the String must be parsed first and may be null.
	 */
	private String expected_price;
	private int grower_certified_status;

	/**
	 * 季节信息
	 */
	private String date_range;
	private String type_name;
	private String address;
	private String crop_name;
	private String voice_file;
	private int plots_number;
	private String avatar;
	private int quoted;
	private String expire_date;
	/**
	 * 联系电话
	 */
	private String phone;
	private String contact;
	/**
	 * As a float, quoted_price keeps about seven significant digits: near 123456 the gap between
	 * floats is 1/64, so 123456.78 is stored as 123456.78125.
	 */
	private float quoted_price;
	private int id;
	/**
	 * 0未收藏过，1收藏过
	 */
	private int favorited;
	/**
	 * 地块类型信息：1.旱地2.水田
	 */
	private String plots_type;
	/**
	 * 地块面积(单位：亩)
	 */
	private float area;
	private int comment_number;
	private int rating;

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Driver and grower certification statuses default to 0 like every int here when never set.
	 */
	public int getDriver_certified_status() {
		return driver_certified_status;
	}

	public void setDriver_certified_status(int driver_certified_status) {
		this.driver_certified_status = driver_certified_status;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getExpected_price() {
		return expected_price;
	}

	public void setExpected_price(String expected_price) {
		this.expected_price = expected_price;
	}

	public int getGrower_certified_status() {
		return grower_certified_status;
	}

	public void setGrower_certified_status(int grower_certified_status) {
		this.grower_certified_status = grower_certified_status;
	}

	/**
	 * Area is a float in mu, per the field comment; an unset area reads 0.0.
	 */
	public float getArea() {
		return area;
	}

	public void setArea(float area) {
		this.area = area;
	}

	/**
	 * plots_type holds its 1 or 2 code as text, so a caller compares against "1" or "2", not
	 * against an int.
	 */
	public String getPlots_type() {
		return plots_type;
	}

	public void setPlots_type(String plots_type) {
		this.plots_type = plots_type;
	}

	public String getDate_range() {
		return date_range;
	}

	public void setDate_range(String date_range) {
		this.date_range = date_range;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCrop_name() {
		return crop_name;
	}

	public void setCrop_name(String crop_name) {
		this.crop_name = crop_name;
	}

	public String getVoice_file() {
		return voice_file;
	}

	public void setVoice_file(String voice_file) {
		this.voice_file = voice_file;
	}

	public int getPlots_number() {
		return plots_number;
	}

	public void setPlots_number(int plots_number) {
		this.plots_number = plots_number;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getQuoted() {
		return quoted;
	}

	public void setQuoted(int quoted) {
		this.quoted = quoted;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public float getQuoted_price() {
		return quoted_price;
	}

	public void setQuoted_price(float quoted_price) {
		this.quoted_price = quoted_price;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * A never-set favorited value reads 0, the not-favorited case in the field comment.
	 */
	public int getFavorited() {
		return favorited;
	}

	public void setFavorited(int favorited) {
		this.favorited = favorited;
	}

	public int getComment_number() {
		return comment_number;
	}

	public void setComment_number(int comment_number) {
		this.comment_number = comment_number;
	}

}
