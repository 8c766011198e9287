/*
 * Wraps an integer code and a DriverMarchineContentBean into one result. toString prints the code
 * and the nested bean's own toString, or "null" when no bean is set.
 */
package com.alvetia.ah.bean;

public class ChangeDriverMachineBean {
	private int code;
	private DriverMarchineContentBean driver_marchine;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public DriverMarchineContentBean getDriver_marchine() {
		return driver_marchine;
	}
	public void setDriver_marchine(DriverMarchineContentBean driver_marchine) {
		this.driver_marchine = driver_marchine;
	}
	@Override
	public String toString() {
		return "ChangeDriverMachineBean [code=" + code + ", driver_marchine="
				+ driver_marchine + "]";
	}
	
	
}
