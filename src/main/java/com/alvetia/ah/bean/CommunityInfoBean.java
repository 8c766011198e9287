/*
 * Holds four text fields and three integer point figures behind plain getters and setters that do
 * no validation.
 */
package com.alvetia.ah.bean;

public class CommunityInfoBean {
	 /**
	  * These strings have no initializer, so each getter returns null until its setter runs.
	  */
	 private String button_text;
	 private String status;
	 private String title;
	 private String title_tag;
	 /**
	  * The three int fields default to 0 by Java rules, so a stored zero cannot be told apart from
	  * a value that was never set.
	  */
	 private int lack_point;
	 private int point_day_sum;
	 private int point_sum;
	public String getButton_text() {
		return button_text;
	}
	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle_tag() {
		return title_tag;
	}
	public void setTitle_tag(String title_tag) {
		this.title_tag = title_tag;
	}
	public int getLack_point() {
		return lack_point;
	}
	public void setLack_point(int lack_point) {
		this.lack_point = lack_point;
	}
	public int getPoint_day_sum() {
		return point_day_sum;
	}
	public void setPoint_day_sum(int point_day_sum) {
		this.point_day_sum = point_day_sum;
	}
	public int getPoint_sum() {
		return point_sum;
	}
	public void setPoint_sum(int point_sum) {
		this.point_sum = point_sum;
	}
	 
}
