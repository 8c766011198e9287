/*
 * Plain holder for one remembered filter selection: which filter it belongs to (name and label),
 * the ids picked (value), the text shown for them (selectName) and a category_url string. Getters
 * and setters only, with no checks.
 */
package com.alvetia.ah.vshop;

import java.util.List;

/**
 * One remembered filter choice: filter name, label, chosen ids and shown name.
 */
public class FilterResultBean {
	private String name;
	private String label;
	/**
	 * Ids of the picked values. The setter stores the list reference as given.
	 */
	private List<String> value;
	private String selectName;
	private String category_url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<String> getValue() {
		return value;
	}

	public void setValue(List<String> value) {
		this.value = value;
	}

	public String getSelectName() {
		return selectName;
	}

	public void setSelectName(String selectName) {
		this.selectName = selectName;
	}

	public String getCategory_url() {
		return category_url;
	}

	public void setCategory_url(String category_url) {
		this.category_url = category_url;
	}
}
