/*
 * Holds one message's fields: an int type, title and content text, an int oid, two user-type
 * strings with paired int order statuses, and a topic id. Nothing in this code links it to
 * GeTuiBean, and each field has a plain getter and setter.
 */
package com.alvetia.ah.bean;

public class GeTuiContentBean {
	private int type;
	private String title;
	private String content;
	private int oid;
	private String dudu_user_type;
	/**
	 * Each order status reads 0 when unset, which cannot be told apart from a status explicitly
	 * set to 0.
	 */
	private int dudu_order_status;
	private String wxb_user_type;
	private int wxb_order_status;
	/**
	 * The topic id is text, while oid is an int.
	 */
	private String topic_id;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getWxb_user_type() {
		return wxb_user_type;
	}

	public void setWxb_user_type(String wxb_user_type) {
		this.wxb_user_type = wxb_user_type;
	}

	public int getWxb_order_status() {
		return wxb_order_status;
	}

	public void setWxb_order_status(int wxb_order_status) {
		this.wxb_order_status = wxb_order_status;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

}
