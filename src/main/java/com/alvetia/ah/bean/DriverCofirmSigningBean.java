/*
 * Holds a deposit amount as text plus a message; both are null until their setters run.
 */
package com.alvetia.ah.bean;

public class DriverCofirmSigningBean {
	private String deposit;
	private String msg;

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
