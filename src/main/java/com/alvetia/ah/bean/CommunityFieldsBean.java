/*
 * A Serializable tag with an int id, a name, a title and a choice flag. id reads 0 and choice
 * reads false until set, and choice changes only through setChoice.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

public class CommunityFieldsBean implements Serializable {
	private int id;
	private String name;
	private boolean choice;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChoice() {
		return choice;
	}

	public void setChoice(boolean choice) {
		this.choice = choice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
