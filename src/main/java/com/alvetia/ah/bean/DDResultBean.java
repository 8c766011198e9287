/*
 * Holds a result code and message together with four int ids, each with a plain getter and setter
 * and no checks.
 */
package com.alvetia.ah.bean;

public class DDResultBean {
	/**
	 * 结果信息
	 */
	private String msg;
	/**
	 * 结果码 -1代表noLogin 1经纪人 2经销商 3司机 0未绑定 4农机厂 5维修店
	 */
	private int code;
    /**
     * These ids default to 0 until their setters run, so 0 here can mean either unset or a real
     * value of 0.
     */
    private int operation_id;
    private int driver_region_id;
    private int garage_id;
    
    private int repair_info_id;

	public int getGarage_id() {
		return garage_id;
	}

	public void setGarage_id(int garage_id) {
		this.garage_id = garage_id;
	}

	public int getRepair_info_id() {
		return repair_info_id;
	}

	public void setRepair_info_id(int repair_info_id) {
		this.repair_info_id = repair_info_id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * A never-set code reads 0, which the field comment maps to the unbound case, not to noLogin
	 * (-1).
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getOperation_id() {
		return operation_id;
	}

	public void setOperation_id(int operation_id) {
		this.operation_id = operation_id;
	}

	public int getDriver_region_id() {
		return driver_region_id;
	}

	public void setDriver_region_id(int driver_region_id) {
		this.driver_region_id = driver_region_id;
	}
    
    
    
}
