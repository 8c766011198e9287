/*
 * Carries one list of CropContentBean items under operationtype, with plain accessors; the list is
 * null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * Operation types answer.
 */
public class OperationtypeBean {
	private List<CropContentBean> operationtype;

	public List<CropContentBean> getOperationtype() {
		return operationtype;
	}

	public void setOperationtype(List<CropContentBean> operationtype) {
		this.operationtype = operationtype;
	}
}
