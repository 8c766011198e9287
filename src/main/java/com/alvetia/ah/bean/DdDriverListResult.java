/*
 * Holds one list result: a code and message, a driver certification status, a recommended value
 * and two lists of DdDriverListContentBean, drivers and operations, which are set independently of
 * each other.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdDriverListResult {

	/**
	 * driver_certified_status 司机认证状态 0未认证 1通过 2未通过 3认证中
	 */
	private int driver_certified_status;
	private int recommended;
	private List<DdDriverListContentBean> operations;
	/**
	 * 操作结果信息
	 */
	private String msg;
	/**
	 * 结果码 0操作失败，1获取成功
	 */
	private int code;
	private List<DdDriverListContentBean> drivers;

	/**
	 * Both lists are null until set, not empty, so code iterating over drivers or operations must
	 * check for null first; the getters return the stored references themselves.
	 */
	public List<DdDriverListContentBean> getDrivers() {
		return drivers;
	}

	public void setDrivers(List<DdDriverListContentBean> drivers) {
		this.drivers = drivers;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<DdDriverListContentBean> getOperations() {
		return operations;
	}

	public void setOperations(List<DdDriverListContentBean> operations) {
		this.operations = operations;
	}

	public int getDriver_certified_status() {
		return driver_certified_status;
	}

	public void setDriver_certified_status(int driver_certified_status) {
		this.driver_certified_status = driver_certified_status;
	}

	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

}
