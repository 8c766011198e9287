/*
 * Keeps brand, model, category, description and updated text. Compared with
 * MHOrderDetailsRepairContentBean it has no station, cost, location or button fields.
 */
package com.alvetia.ah.bean;

/**
 * Repair order waiting for a station.
 */
public class MHOrderDetailsWaitContentBean {
	private String brand;
	private String model;
	private String category;
	private String description;
	/**
	 * The time is plain text; nothing here parses it.
	 */
	private String updated;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}
}
