/*
 * Bundles an int code with one OperationsContentBean and a list of MachineryContentBean entries;
 * code starts at 0 and the other two start null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class OperationsBean {

	private int code;
	private OperationsContentBean operation;
	private List<MachineryContentBean> machinery;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public OperationsContentBean getOperation() {
		return operation;
	}
	public void setOperation(OperationsContentBean operation) {
		this.operation = operation;
	}
	public List<MachineryContentBean> getMachinery() {
		return machinery;
	}
	public void setMachinery(List<MachineryContentBean> machinery) {
		this.machinery = machinery;
	}
	/**
	 * Uses Object.toString, so no field values appear in the output.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
}
