/*
 * Pairs an int type id with its text name; the id reads 0 and the name reads null until set.
 */
package com.alvetia.ah.bean;

public class DdTypesContentBean {
	private int type_id;
	private String type_name;

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

}
