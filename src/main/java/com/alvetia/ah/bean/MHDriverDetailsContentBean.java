/*
 * Gathers what one repair station detail holds: contact and location text, certification status,
 * rating figures, descriptive text, its masters, a favorited value, one latest comment, and photo
 * and certificate lists. Its nested objects are MHDriverMastersBean and MHDriverCommentBean, so
 * this bean is the root those two hang from. Every field is set and read through plain accessors
 * without checks.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * Repair station details.
 */
public class MHDriverDetailsContentBean {
	private String name;
	private String phone;
	private String address;
	/**
	 * lat and lng are strings here, so any map or distance computation must parse them, and
	 * Double.parseDouble throws on null or non-numeric text.
	 */
	private String lat;
	private String lng;
	/**
	 * Distance is ready-made text, not a number; nothing here derives it from lat and lng.
	 */
	private String distance;
	/**
	 * Ints here stay 0 when never set, and this class attaches no meaning to particular status
	 * values.
	 */
	private int garage_certified_status;
	private List<String> store_photos;
	private int rating;
	/**
	 * Kept apart from rating and not used to recompute it, so the two can disagree if only one is
	 * set.
	 */
	private int rating_number;
	/**
	 * staff, founded_in, repair_types, brands and categories are single strings, not lists, so any
	 * splitting into items is left to whoever reads the bean.
	 */
	private String staff;
	private String founded_in;
	private String description;
	private String repair_types;
	private String brands;
	private String categories;
	/**
	 * The getter hands out the stored list itself, so editing it edits this bean's masters; it is
	 * null until setMasters runs.
	 */
	private List<MHDriverMastersBean> masters;
	private int favorited;
	/**
	 * Holds a single comment object, not a list, and is null when none was set.
	 */
	private MHDriverCommentBean comment;
	private List<String> certificates;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getGarage_certified_status() {
		return garage_certified_status;
	}

	public void setGarage_certified_status(int garage_certified_status) {
		this.garage_certified_status = garage_certified_status;
	}

	public List<String> getStore_photos() {
		return store_photos;
	}

	public void setStore_photos(List<String> store_photos) {
		this.store_photos = store_photos;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getRating_number() {
		return rating_number;
	}

	public void setRating_number(int rating_number) {
		this.rating_number = rating_number;
	}

	public String getStaff() {
		return staff;
	}

	public void setStaff(String staff) {
		this.staff = staff;
	}

	public String getFounded_in() {
		return founded_in;
	}

	public void setFounded_in(String founded_in) {
		this.founded_in = founded_in;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRepair_types() {
		return repair_types;
	}

	public void setRepair_types(String repair_types) {
		this.repair_types = repair_types;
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

	public List<MHDriverMastersBean> getMasters() {
		return masters;
	}

	public void setMasters(List<MHDriverMastersBean> masters) {
		this.masters = masters;
	}

	public int getFavorited() {
		return favorited;
	}

	public void setFavorited(int favorited) {
		this.favorited = favorited;
	}

	public MHDriverCommentBean getComment() {
		return comment;
	}

	public void setComment(MHDriverCommentBean comment) {
		this.comment = comment;
	}

	public List<String> getCertificates() {
		return certificates;
	}

	public void setCertificates(List<String> certificates) {
		this.certificates = certificates;
	}
}
