/*
 * Stores one second-hand machine as seven strings, including price, year and distance, with plain
 * accessors and no parsing or checks.
 */
package com.alvetia.ah.bean;

/**
 * One saved second-hand machine.
 */
public class SecondContentBean {
	private String title;
	private String number;
	/**
	 * Kept as text, so sorting by year or doing arithmetic on it needs a parse by the caller.
	 */
	private String purchased_year;
	private String thumbnail;
	/**
	 * Price and distance are strings as well; compared as text, "9" sorts after "12", so numeric
	 * use needs parsing first.
	 */
	private String price;
	private String distance;
	private String mobile;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPurchased_year() {
		return purchased_year;
	}

	public void setPurchased_year(String purchased_year) {
		this.purchased_year = purchased_year;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
