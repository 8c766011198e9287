/*
 * Holds one top-level filter category. label is the text FilterFirstAdapter shows, name identifies
 * the category, and value lists the choices that FilterSecondAdapter shows. Getters and setters
 * only, with no checks.
 */
package com.alvetia.ah.vshop;

import java.util.List;

/**
 * 筛选的一级条目
 */
public class DataContentBean {
	private String name;
	private String label;
	private String linkage;
	/**
	 * The category's choices. Each one may carry its own sub-items, which FilterThreeAdapter
	 * lists.
	 */
	private List<ValueContentBean> value;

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

	public String getLinkage() {
		return linkage;
	}

	public void setLinkage(String linkage) {
		this.linkage = linkage;
	}

	public List<ValueContentBean> getValue() {
		return value;
	}

	public void setValue(List<ValueContentBean> value) {
		this.value = value;
	}
}
