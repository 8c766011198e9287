/*
 * Holds only a category name as text, which is null until its setter runs.
 */
package com.alvetia.ah.bean;

public class CategorysContentBean {
	private String category_name;

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

}
