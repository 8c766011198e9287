/*
 * Carries one driver-detail response: a result code and message, a nested
 * DdDriverDetailsContentBean, and order data such as number, price, expense and several dates, all
 * plain fields with a getter and setter each. Every date and money value is a String, so parsing
 * and comparing them is up to the caller.
 */
package com.alvetia.ah.bean;

public class DdDriverDetailsBean {
	
	private int operation_id;
	/**
	 * 查看联系方式时使用
	 */
	private String order_msg;
	/**
	 * 结果信息
	 */
	private String msg;
	/**
	 * 结果码 0操作失败，1获取成功，2没有权限，5该用户未获取联系方式
	 */
	private int code;
	private DdDriverDetailsContentBean driver;
	/**
	 * 完成时间
	 */
	private String finish_date;
	/**
	 * 花费
	 */
	private String expense;
	/**
	 * 取消时间
	 */
	private String cancel_date;
	
	private String price;
	/**
	 * 司机key
	 */
	private String driver_user_key;
	private String order_no;
	/**
	 * 作业开始时间
	 */
	private String start_date;
	/**
	 * 作业结束时间
	 */
	private String end_date;

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getDriver_user_key() {
		return driver_user_key;
	}

	public void setDriver_user_key(String driver_user_key) {
		this.driver_user_key = driver_user_key;
	}

	/**
	 * price and expense are separate Strings; no method here links or converts them.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getOperation_id() {
		return operation_id;
	}

	public void setOperation_id(int operation_id) {
		this.operation_id = operation_id;
	}

	public String getOrder_msg() {
		return order_msg;
	}

	public void setOrder_msg(String order_msg) {
		this.order_msg = order_msg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * A code never set reads 0, the operation-failed value in the field comment; code 5 marks
	 * contact details not yet obtained, the case order_msg is documented for.
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Returns null until setDriver is called, so callers reading the nested driver must check for
	 * null.
	 */
	public DdDriverDetailsContentBean getDriver() {
		return driver;
	}

	public void setDriver(DdDriverDetailsContentBean driver) {
		this.driver = driver;
	}

	public String getFinish_date() {
		return finish_date;
	}

	public void setFinish_date(String finish_date) {
		this.finish_date = finish_date;
	}

	public String getExpense() {
		return expense;
	}

	public void setExpense(String expense) {
		this.expense = expense;
	}

	public String getCancel_date() {
		return cancel_date;
	}

	public void setCancel_date(String cancel_date) {
		this.cancel_date = cancel_date;
	}
	
	
	
	
	

}
