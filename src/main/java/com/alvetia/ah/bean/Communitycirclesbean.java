/*
 * Holds a title and a string id, each read and written directly through its own getter and setter.
 */
package com.alvetia.ah.bean;

public class Communitycirclesbean {
	private String title;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
