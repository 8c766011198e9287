/*
 * Holds one breakdown post as an int id, a title, created text, an int status and an int schedule,
 * each with plain accessors.
 */
package com.alvetia.ah.bean;

/**
 * One of my breakdown posts.
 */
public class WeiXiuBangMyBreakDownContentBean {
	private int id;
	private String title;
	private String created;
	/**
	 * status and schedule are separate ints, both 0 until set; nothing here ties one to the other
	 * or limits their range.
	 */
	private int status;
	private int schedule;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSchedule() {
		return schedule;
	}

	public void setSchedule(int schedule) {
		this.schedule = schedule;
	}
}
