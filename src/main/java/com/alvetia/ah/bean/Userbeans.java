/*
 * Wraps a single integral string that starts empty rather than null.
 */
package com.alvetia.ah.bean;

public class Userbeans {

	private String integral = "";

	public Userbeans() {
		super();
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}
}
