/*
 * Stores one dealer's name, sales_product, sales_brand, peopleincharge, address, distance and
 * telephone, every one a string with no checks on set.
 */
package com.alvetia.ah.bean;

/**
 * One dealer nearby.
 */
public class NearDealarContent {
	private String name;
	/**
	 * sales_product and sales_brand are single strings, so a dealer with several items keeps them
	 * all in one text value.
	 */
	private String sales_product;
	private String sales_brand;
	private String peopleincharge;
	private String address;
	/**
	 * distance is plain text; nothing here computes or parses it, so sorting dealers by distance
	 * needs parsing that copes with null.
	 */
	private String distance;
	private String telephone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSales_product() {
		return sales_product;
	}

	public void setSales_product(String sales_product) {
		this.sales_product = sales_product;
	}

	public String getSales_brand() {
		return sales_brand;
	}

	public void setSales_brand(String sales_brand) {
		this.sales_brand = sales_brand;
	}

	public String getPeopleincharge() {
		return peopleincharge;
	}

	public void setPeopleincharge(String peopleincharge) {
		this.peopleincharge = peopleincharge;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
