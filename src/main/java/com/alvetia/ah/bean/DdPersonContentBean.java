/*
 * Holds a user summary: result code and message, name and avatar, a new-message count, a rating,
 * driver and grower certification statuses, and five per-stage counters. All fields are plain with
 * a getter and setter each and no derived values; no method combines the counters.
 */
package com.alvetia.ah.bean;

public class DdPersonContentBean {
	/**
	 * 操作结果信息
	 */
	private String msg;
	/**
	 * 结果码 0操作失败，1获取成功，2没有权限
	 */
	private int code;
	/**
	 * 用户姓名
	 */
	private String name;
	private String avatar;
	/**
	 * 新消息数量
	 */
	private int new_message_count;
	/**
	 * 机手评价
	 */
	private int rating;
	/**
	 * 机手认证状态 0未认证 1通过 2未通过 3认证中
	 */
	private int driver_certified_status;
	/**
	 * grower_certified_status 农户认证状态 0未认证 1通过 2未通过 3认证中
	 */
	private int grower_certified_status;
	
	/**
	 * The five counters are independent ints; each starts at 0 and changes only through its own
	 * setter.
	 */
	private int quoted_count;
	private int operating_count;
	
	private int signing_count;
	
	private int paying_count;
	private int rating_count;

	public int getOperating_count() {
		return operating_count;
	}

	public void setOperating_count(int operating_count) {
		this.operating_count = operating_count;
	}

	public int getPaying_count() {
		return paying_count;
	}

	public void setPaying_count(int paying_count) {
		this.paying_count = paying_count;
	}

	public int getQuoted_count() {
		return quoted_count;
	}

	public void setQuoted_count(int quoted_count) {
		this.quoted_count = quoted_count;
	}

	public int getRating_count() {
		return rating_count;
	}

	public void setRating_count(int rating_count) {
		this.rating_count = rating_count;
	}

	public int getSigning_count() {
		return signing_count;
	}

	public void setSigning_count(int signing_count) {
		this.signing_count = signing_count;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * An unset code reads 0, the failure value in the field comment; 2 means no permission.
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getNew_message_count() {
		return new_message_count;
	}

	public void setNew_message_count(int new_message_count) {
		this.new_message_count = new_message_count;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Both certification statuses use 0 for not certified, which is also the int default, so a
	 * response that never set them reads as not certified.
	 */
	public int getDriver_certified_status() {
		return driver_certified_status;
	}

	public void setDriver_certified_status(int driver_certified_status) {
		this.driver_certified_status = driver_certified_status;
	}

	public int getGrower_certified_status() {
		return grower_certified_status;
	}

	public void setGrower_certified_status(int grower_certified_status) {
		this.grower_certified_status = grower_certified_status;
	}
}
