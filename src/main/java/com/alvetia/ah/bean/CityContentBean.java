/*
 * Describes a city with names, a phone, a status, an ordering and several text fields, each behind
 * a plain pass-through getter and setter.
 */
package com.alvetia.ah.bean;

public class CityContentBean {
	private String name;
	/**
	 * status, id and ordering are ints that read 0 when never set, so an unset value cannot be
	 * told apart from a real 0.
	 */
	private int status;
	private int id;
	private String phone;
	private String fullname;
	private int ordering;
	/**
	 * updated, flow_chart and category_updated are kept as raw strings. Any date handling or
	 * comparison happens outside this class.
	 */
	private String updated;
	private String flow_chart;
	private String category_updated;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public int getOrdering() {
		return ordering;
	}

	public void setOrdering(int ordering) {
		this.ordering = ordering;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getFlow_chart() {
		return flow_chart;
	}

	public void setFlow_chart(String flow_chart) {
		this.flow_chart = flow_chart;
	}

	public String getCategory_updated() {
		return category_updated;
	}

	public void setCategory_updated(String category_updated) {
		this.category_updated = category_updated;
	}

}
