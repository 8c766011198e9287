/*
 * Describes one machinery entry with name, brand_name, model and category_name strings, an int
 * number and a list of photo strings.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdMachineriesContentBean {
	private String name;
	private String brand_name;
	private String model;
	private String category_name;
	/**
	 * number is an int that defaults to 0 if never set, so 0 can mean unset.
	 */
	private int number;
	/**
	 * photos is returned by reference, so changes to the returned list appear in this bean.
	 */
	private List<String> photos;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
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

}
