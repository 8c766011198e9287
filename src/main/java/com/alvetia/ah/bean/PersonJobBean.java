/*
 * A name and int value pair; value reads 0 until setValue runs, like any unset int field.
 */
package com.alvetia.ah.bean;

/**
 * One job choice: name and value.
 */
public class PersonJobBean {
	private String name;
	private int value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
