/*
 * Holds a single integer code, which reads 0 until it is set.
 */
package com.alvetia.ah.bean;

public class ChangePassContentBean {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
