/*
 * Carries a status, a title with a tag, a button label and two ints, current and target.
 */
package com.alvetia.ah.bean;

public class CommunityBasesbean {
	private String status;
	private String title;
	private String title_tag;
	/**
	 * current and target are plain ints with no bound check. A progress ratio needs a guard for
	 * target 0 and needs float division, since 3 / 4 in int math gives 0.
	 */
	private int current;
	private int target;
	private String button_text;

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

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public String getButton_text() {
		return button_text;
	}

	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

}
