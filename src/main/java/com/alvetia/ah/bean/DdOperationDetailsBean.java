/*
 * Wraps one DdOperationDetailsContentBean under operation, null until setOperation is called, and
 * getOperation returns it unchanged.
 */
package com.alvetia.ah.bean;

public class DdOperationDetailsBean {
	private DdOperationDetailsContentBean operation;

	public DdOperationDetailsContentBean getOperation() {
		return operation;
	}

	public void setOperation(DdOperationDetailsContentBean operation) {
		this.operation = operation;
	}

}
