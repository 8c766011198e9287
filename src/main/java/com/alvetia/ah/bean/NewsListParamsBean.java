package com.alvetia.ah.bean;

import java.io.Serializable;

/**
 * One extra parameter of a news list request.
 */
public class NewsListParamsBean implements Serializable {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
