/*
 * Holds two independent lists: DdOperationTypeContentBean entries under operation_types and
 * DdOperationRegionsContentBean entries under operation_regions. Each getter returns its stored
 * list, which is null until the matching setter runs.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdOpertionTypesBean {
	private List<DdOperationTypeContentBean> operation_types;
	private List<DdOperationRegionsContentBean> operation_regions;

	public List<DdOperationTypeContentBean> getOperation_types() {
		return operation_types;
	}

	public void setOperation_types(List<DdOperationTypeContentBean> operation_types) {
		this.operation_types = operation_types;
	}

	public List<DdOperationRegionsContentBean> getOperation_regions() {
		return operation_regions;
	}

	public void setOperation_regions(List<DdOperationRegionsContentBean> operation_regions) {
		this.operation_regions = operation_regions;
	}

}
