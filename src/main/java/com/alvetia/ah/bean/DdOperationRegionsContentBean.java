/*
 * Pairs a driver region id with its region name, each with a plain getter and setter; an unset id
 * reads 0 and an unset name reads null.
 */
package com.alvetia.ah.bean;

public class DdOperationRegionsContentBean {
	/**
	 * 地区id
	 */
	private int driver_region_id;
	/**
	 * 地区名称
	 */
	private String region_name;

	public int getDriver_region_id() {
		return driver_region_id;
	}

	public void setDriver_region_id(int driver_region_id) {
		this.driver_region_id = driver_region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
	
	
	
	
	
}
