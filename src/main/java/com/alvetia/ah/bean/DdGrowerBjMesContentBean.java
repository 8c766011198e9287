/*
 * Holds one driver entry with avatar, driver_name, price and phone strings, an int id, an int
 * driver_certified_status and a list of advantage strings.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdGrowerBjMesContentBean {
	private String avatar;
	private int id;
	private String driver_name;
	/**
	 * price is a string, so callers comparing entries by price must parse it.
	 */
	private String price;
	/**
	 * getAdvantage returns the stored list itself, so editing it edits this bean; it is null until
	 * set.
	 */
	private List<String> advantage;
	private int driver_certified_status;
	private String phone;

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

	public String getDriver_name() {
		return driver_name;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<String> getAdvantage() {
		return advantage;
	}

	public void setAdvantage(List<String> advantage) {
		this.advantage = advantage;
	}

	public int getDriver_certified_status() {
		return driver_certified_status;
	}

	public void setDriver_certified_status(int driver_certified_status) {
		this.driver_certified_status = driver_certified_status;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
