/*
 * Wraps one DdDriverDetailsContentBean under driver, null until setDriver is called.
 */
package com.alvetia.ah.bean;

public class DdDriverMessageBean {
	private DdDriverDetailsContentBean driver;

	public DdDriverDetailsContentBean getDriver() {
		return driver;
	}

	public void setDriver(DdDriverDetailsContentBean driver) {
		this.driver = driver;
	}

}
