/*
 * One category with a numeric id, a name and an ordering value. The ints read 0 until set, and
 * nothing here sorts by ordering.
 */
package com.alvetia.ah.bean;

public class CategoryContentBean {
	private int id;
	private String name;
	private int ordering;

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

	public int getOrdering() {
		return ordering;
	}

	public void setOrdering(int ordering) {
		this.ordering = ordering;
	}

}
