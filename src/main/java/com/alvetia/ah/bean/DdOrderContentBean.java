/*
 * Holds one order entry made of text fields, three int fields and a list of integers, each with a
 * plain getter and setter. Because it is Serializable, an instance can be written out as a whole,
 * but only if the list stored in button is itself a serializable list object.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

public class DdOrderContentBean implements Serializable {
	private String avatar;
	/**
	 * Defaults to 0 until set, so an entry that was never given a status reads the same as one
	 * explicitly set to 0.
	 */
	private int grower_certified_status;
	private String contact;
	private String distance;
	private String description;
	private String address;
	private String expire_date;
	private String order_no;
	private int id;
	private String order_msg;
	/**
	 * Amounts such as expense and price are kept as text, so any arithmetic on them needs parsing
	 * first.
	 */
	private String expense;
	private String price;
	private List<Integer> button;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getGrower_certified_status() {
		return grower_certified_status;
	}

	public void setGrower_certified_status(int grower_certified_status) {
		this.grower_certified_status = grower_certified_status;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrder_msg() {
		return order_msg;
	}

	public void setOrder_msg(String order_msg) {
		this.order_msg = order_msg;
	}

	public String getExpense() {
		return expense;
	}

	public void setExpense(String expense) {
		this.expense = expense;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this entry.
	 */
	public List<Integer> getButton() {
		return button;
	}

	public void setButton(List<Integer> button) {
		this.button = button;
	}

}
