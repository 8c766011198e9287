/*
 * Carries a total count, a list of CooperationContentBean items and a longitude and latitude kept
 * as strings; total is stored separately and is not derived from the list size.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**根据经纬度获取作业数量
 */
public class OperationBean {

	private int total;
	private List<CooperationContentBean> operation;
	private String local_lng;
	private String local_lat;
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<CooperationContentBean> getOperation() {
		return operation;
	}
	public void setOperation(List<CooperationContentBean> operation) {
		this.operation = operation;
	}
	/**
	 * Falls back to Object.toString, giving the class name and hash rather than any field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	public String getLocal_lng() {
		return local_lng;
	}

	public void setLocal_lng(String local_lng) {
		this.local_lng = local_lng;
	}

	public String getLocal_lat() {
		return local_lat;
	}

	public void setLocal_lat(String local_lat) {
		this.local_lat = local_lat;
	}
	
}
