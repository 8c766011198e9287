/*
 * Pairs a crop name with the list of operation type names for that crop; the list is null until
 * set, and the getter returns the stored list itself.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdOperationTypesBean {
	/**
	 * 作物名称
	 */
    private String crop_name;
    /**
     * 作物可用作业
     */
    private List<String> operation_type;
	public String getCrop_name() {
		return crop_name;
	}
	public void setCrop_name(String crop_name) {
		this.crop_name = crop_name;
	}
	public List<String> getOperation_type() {
		return operation_type;
	}
	public void setOperation_type(List<String> operation_type) {
		this.operation_type = operation_type;
	}
    
    
}
