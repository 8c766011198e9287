/*
 * Wraps one level of machine categories as a list of id and name pairs. The list reference is
 * stored and handed back as is, so changes made through it show in this object too.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * Machine categories of one level.
 */
public class MHCategoryResult {
	/**
	 * Null until setCategory runs, so code that loops over it must check for that first.
	 */
	private List<CagegoryBean> category;

	public List<CagegoryBean> getCategory() {
		return category;
	}

	public void setCategory(List<CagegoryBean> category) {
		this.category = category;
	}

	/**
	 * One machine category.
	 */
	public static class CagegoryBean {
		private int id;
		private String name;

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
	}
}
