/*
 * Carries one order together with the station that took it. Order fields are id, status, times,
 * machinery, description, expense and buttons. Station fields are name, avatar, certification,
 * rating, rating count, founded_in, distance, brands, categories, phone, address and lat/lng.
 * Because it implements Serializable, the whole object can be written to a stream and read back as
 * one value.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A repair order with its station; passed to the comment screen.
 */
public class MHOrderYesContentBean implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
	 * or retyping fields changes it, and bytes written before such a change will not read back.
	 */
	private int id;
	private String order_status_str;
	private String name;
	private String avatar;
	private int garage_certified_status;
	/**
	 * rating and rating_number are separate ints; nothing ties them together, and both read 0 when
	 * unset.
	 */
	private int rating;
	private int rating_number;
	private String founded_in;
	private String distance;
	private String brands;
	private String categories;
	private String created;
	private String updated;
	/**
	 * expense is text, so sums or comparisons need parsing that must cope with null.
	 */
	private String expense;
	private String phone;
	private String address;
	/**
	 * lat and lng stay strings; parse them before use and expect failure on null or non-numeric
	 * values.
	 */
	private String lat;
	private String lng;
	private String machinery;
	private String description;
	/**
	 * Serialization writes this list too, so the list object set here must itself be serializable,
	 * or writing the bean throws NotSerializableException.
	 */
	private List<String> buttons;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrder_status_str() {
		return order_status_str;
	}

	public void setOrder_status_str(String order_status_str) {
		this.order_status_str = order_status_str;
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

	public int getRating_number() {
		return rating_number;
	}

	public void setRating_number(int rating_number) {
		this.rating_number = rating_number;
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

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getExpense() {
		return expense;
	}

	public void setExpense(String expense) {
		this.expense = expense;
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

	public List<String> getButtons() {
		return buttons;
	}

	public void setButtons(List<String> buttons) {
		this.buttons = buttons;
	}
}
