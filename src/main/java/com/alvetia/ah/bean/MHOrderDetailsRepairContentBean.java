/*
 * Holds a repair order after a station has taken it: status text, machine brand, category and
 * model, the problem description, the station's avatar, name and certification status, cost,
 * location, buttons, update time, contact, phone, staff and founded_in. Every value is a flat
 * field, so station data is copied in here rather than linked to a station bean.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * Repair order taken by a station.
 */
public class MHOrderDetailsRepairContentBean {
	/**
	 * Status is stored as text only; this bean has no numeric status to branch on.
	 */
	private String order_status_str;
	private String brand;
	private String category;
	private String model;
	private String description;
	private String avatar;
	private String name;
	private int garage_certified_status;
	/**
	 * expense is a string, so arithmetic on it needs parsing that must handle null.
	 */
	private String expense;
	private String address;
	/**
	 * lat and lng are strings; Double.parseDouble throws NumberFormatException on non-numeric text
	 * and NullPointerException on null.
	 */
	private String lat;
	private String lng;
	/**
	 * Stored by reference and null until set; it may hold any number of entries, including none.
	 */
	private List<String> buttons;
	/**
	 * updated is text; nothing here orders or compares times.
	 */
	private String updated;
	private String contact;
	private String phone;
	private String staff;
	private String founded_in;

	public String getOrder_status_str() {
		return order_status_str;
	}

	public void setOrder_status_str(String order_status_str) {
		this.order_status_str = order_status_str;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGarage_certified_status() {
		return garage_certified_status;
	}

	public void setGarage_certified_status(int garage_certified_status) {
		this.garage_certified_status = garage_certified_status;
	}

	public String getExpense() {
		return expense;
	}

	public void setExpense(String expense) {
		this.expense = expense;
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

	public List<String> getButtons() {
		return buttons;
	}

	public void setButtons(List<String> buttons) {
		this.buttons = buttons;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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
}
