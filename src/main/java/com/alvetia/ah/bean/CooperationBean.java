/*
 * Holds a list of CooperationContentBean, a total count and local_lng and local_lat strings, all
 * passed through plain accessors.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CooperationBean {
	private List<CooperationContentBean> cooperation;
	private String local_lng;
	private String local_lat;
	/**
	 * Defaults to 0 and is set on its own, so it need not match the size of the cooperation list.
	 */
	private int total;
	
	
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Delegates to Object.toString, so the output is the class name and hash code, not the field
	 * values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	public List<CooperationContentBean> getCooperation() {
		return cooperation;
	}

	public void setCooperation(List<CooperationContentBean> cooperation) {
		this.cooperation = cooperation;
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
