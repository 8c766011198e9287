/*
 * Stores the id, status text, created and updated times, machinery text and description of one
 * order, with no station fields at all.
 */
package com.alvetia.ah.bean;

/**
 * The driver's repair order that no station has taken yet.
 */
public class MHOrderNoContentBean {
	/**
	 * The id defaults to 0 until set, so 0 is also what an unset id looks like.
	 */
	private int id;
	private String order_status_str;
	/**
	 * Both times are plain strings; comparing them as strings orders them correctly only if the
	 * text format happens to sort that way.
	 */
	private String created;
	private String updated;
	private String machinery;
	private String description;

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
}
