/*
 * Mixes station fields and request fields in one type, so a single element class fills both lists
 * of MH_Driver_Repairlist_bean. Station fields are name, avatar, certification, rating,
 * founded_in, distance, brands and categories. Request fields are status text, deposit, published,
 * machinery, description, have_photo, have_voice and have_video. Fields an element does not use
 * stay 0 or null unless set.
 */
package com.alvetia.ah.bean;

/**
 * One repair station or repair request of a list.
 */
public class MH_Driver_Repairlist_commentbean {
	/**
	 * id defaults to 0, so an unset id cannot be told from id 0.
	 */
	private int id;
	private String name;
	private String avatar;
	private int garage_certified_status;
	/**
	 * rating is an int, while distance and founded_in are text, so only rating can be compared
	 * numerically without parsing.
	 */
	private int rating;
	private String founded_in;
	private String distance;
	private String brands;
	private String categories;
	private String order_status_str;
	/**
	 * deposit is an int; this class attaches no unit to it.
	 */
	private int deposit;
	private String published;
	private String machinery;
	private String description;
	/**
	 * have_photo, have_voice and have_video are ints, not booleans, so any test on them is a
	 * numeric comparison; each reads 0 until set.
	 */
	private int have_photo;
	private int have_voice;
	private int have_video;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getGarage_certified_status() {
		return garage_certified_status;
	}

	public void setGarage_certified_status(int garage_certified_status) {
		this.garage_certified_status = garage_certified_status;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getFounded_in() {
		return founded_in;
	}

	public void setFounded_in(String founded_in) {
		this.founded_in = founded_in;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getBrands() {
		return brands;
	}

	public void setBrands(String brands) {
		this.brands = brands;
	}

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getOrder_status_str() {
		return order_status_str;
	}

	public void setOrder_status_str(String order_status_str) {
		this.order_status_str = order_status_str;
	}

	public int getDeposit() {
		return deposit;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public String getMachinery() {
		return machinery;
	}

	public void setMachinery(String machinery) {
		this.machinery = machinery;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getHave_photo() {
		return have_photo;
	}

	public void setHave_photo(int have_photo) {
		this.have_photo = have_photo;
	}

	public int getHave_voice() {
		return have_voice;
	}

	public void setHave_voice(int have_voice) {
		this.have_voice = have_voice;
	}

	public int getHave_video() {
		return have_video;
	}

	public void setHave_video(int have_video) {
		this.have_video = have_video;
	}
}
