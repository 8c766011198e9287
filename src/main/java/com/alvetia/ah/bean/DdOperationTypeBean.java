/*
 * Holds a name and an int id plus a list of further DdOperationTypeBean objects, so entries can
 * nest to any depth, and code walking the nesting must stop at a null operations list.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdOperationTypeBean {
	private List<DdOperationTypeBean> operations;
	private String name;
	private int id;

	public List<DdOperationTypeBean> getOperations() {
		return operations;
	}

	public void setOperations(List<DdOperationTypeBean> operations) {
		this.operations = operations;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
