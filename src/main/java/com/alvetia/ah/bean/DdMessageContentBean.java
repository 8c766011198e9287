/*
 * Holds one message with int id, type, oid, dudu_order_status and have_read, plus dudu_user_type,
 * push_time, title and msg as strings.
 */
package com.alvetia.ah.bean;

public class DdMessageContentBean {
	private int id;
	/**
	 * type and dudu_order_status are plain ints; the bean gives no meaning to their values and
	 * checks no range.
	 */
	private int type;
	private int oid;
	private String dudu_user_type;
	private int dudu_order_status;
	/**
	 * push_time is kept as a string, so ordering messages by it needs parsing.
	 */
	private String push_time;
	private String title;
	private String msg;
	/**
	 * have_read is an int rather than a boolean, defaulting to 0 when never set.
	 */
	private int have_read;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public String getDudu_user_type() {
		return dudu_user_type;
	}

	public void setDudu_user_type(String dudu_user_type) {
		this.dudu_user_type = dudu_user_type;
	}

	public int getDudu_order_status() {
		return dudu_order_status;
	}

	public void setDudu_order_status(int dudu_order_status) {
		this.dudu_order_status = dudu_order_status;
	}

	public String getPush_time() {
		return push_time;
	}

	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getHave_read() {
		return have_read;
	}

	public void setHave_read(int have_read) {
		this.have_read = have_read;
	}

}
