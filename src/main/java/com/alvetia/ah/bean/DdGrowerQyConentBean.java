/*
 * Holds one order as flat fields and implements Serializable, so an instance can be written
 * through Java serialization. The advantage strings and button integers are declared as List, and
 * serialization succeeds only if the list objects set on them are serializable too.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

public class DdGrowerQyConentBean implements Serializable {
	private String avatar;
	private int driver_certified_status;
	private String driver_name;
	private String description;
	private String address;
	/**
	 * finish_date, start_date and end_date are separate strings; nothing here orders or validates
	 * them against each other.
	 */
	private String finish_date;
	/**
	 * order_no is a string, so leading zeros or letters in it survive as given.
	 */
	private String order_no;
	/**
	 * operation_id is an int that defaults to 0 when unset.
	 */
	private int operation_id;
	private List<String> advantage;
	private String end_date;
	private String order_msg;
	/**
	 * price and expense are stored as separate strings, with no arithmetic linking them.
	 */
	private String price;
	private String start_date;
	/**
	 * button holds Integer values, so its elements may be null, and unboxing a null element into
	 * an int throws NullPointerException.
	 */
	private List<Integer> button;
	private String phone;
	private String expense;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getDriver_certified_status() {
		return driver_certified_status;
	}

	public void setDriver_certified_status(int driver_certified_status) {
		this.driver_certified_status = driver_certified_status;
	}

	public String getDriver_name() {
		return driver_name;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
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

	public String getFinish_date() {
		return finish_date;
	}

	public void setFinish_date(String finish_date) {
		this.finish_date = finish_date;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public int getOperation_id() {
		return operation_id;
	}

	public void setOperation_id(int operation_id) {
		this.operation_id = operation_id;
	}

	public List<String> getAdvantage() {
		return advantage;
	}

	public void setAdvantage(List<String> advantage) {
		this.advantage = advantage;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getOrder_msg() {
		return order_msg;
	}

	public void setOrder_msg(String order_msg) {
		this.order_msg = order_msg;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public List<Integer> getButton() {
		return button;
	}

	public void setButton(List<Integer> button) {
		this.button = button;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getExpense() {
		return expense;
	}

	public void setExpense(String expense) {
		this.expense = expense;
	}

}
