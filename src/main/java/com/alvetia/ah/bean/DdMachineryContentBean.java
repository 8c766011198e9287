/*
 * Describes one machinery entry with brand_name, category_name and model strings, an int number, a
 * list of photo strings and an int driver_machinery_id; it has no name field.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdMachineryContentBean {
	private String brand_name;
	private String category_name;
	private String model;
	private int number;
	/**
	 * getPhotos returns the stored list itself, null until setPhotos runs.
	 */
	private List<String> photos;
	/**
	 * driver_machinery_id is an int separate from number, and both default to 0 when unset.
	 */
	private int driver_machinery_id;

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public int getDriver_machinery_id() {
		return driver_machinery_id;
	}

	public void setDriver_machinery_id(int driver_machinery_id) {
		this.driver_machinery_id = driver_machinery_id;
	}

}
