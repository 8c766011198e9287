/*
 * Holds a single int sign_method value, which reads 0 until it is set.
 */
package com.alvetia.ah.bean;

public class DdQyBean {
	private int sign_method;

	public int getSign_method() {
		return sign_method;
	}

	public void setSign_method(int sign_method) {
		this.sign_method = sign_method;
	}

}
