/*
 * Carries a list of CooperationContentBean entries with a separate total and the local_lng and
 * local_lat strings, all read and set through plain accessors.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DriversBean {

	private int total;
	/**
	 * total is kept apart from drivers and never recomputed from drivers.size(), so the two can
	 * differ; drivers stays null until setDrivers runs.
	 */
	private List<CooperationContentBean> drivers;

	private String local_lng;

	private String local_lat;

	private String webSite;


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

	public List<CooperationContentBean> getDrivers() {
		return drivers;
	}

	public void setDrivers(List<CooperationContentBean> drivers) {
		this.drivers = drivers;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
