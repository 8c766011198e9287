/*
 * Describes machines of one category with category_name, a number and two lists of string arrays,
 * one for brands and one for parameters.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * Machines of an operation: category, number, brands and parameters as [key, value] pairs.
 */
public class MachineBean {
	private String category_name;
	/**
	 * number defaults to 0 until setNumber runs.
	 */
	private int number;
	/**
	 * Nothing checks array length, so reading index 1 of an entry shorter than two throws
	 * ArrayIndexOutOfBoundsException. The list and each array are stored by reference.
	 */
	private List<String[]> array_brands;
	private List<String[]> array_cateparam;

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<String[]> getArray_brands() {
		return array_brands;
	}

	public void setArray_brands(List<String[]> array_brands) {
		this.array_brands = array_brands;
	}

	public List<String[]> getArray_cateparam() {
		return array_cateparam;
	}

	public void setArray_cateparam(List<String[]> array_cateparam) {
		this.array_cateparam = array_cateparam;
	}
}
