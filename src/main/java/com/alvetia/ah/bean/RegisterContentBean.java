package com.alvetia.ah.bean;

/**
 * Answer holding only a code.
 */
public class RegisterContentBean {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
