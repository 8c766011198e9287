/*
 * Carries only a message string, null until setMessage runs.
 */
package com.alvetia.ah.bean;

/**
 * Verification code answer.
 */
public class VCodeContentBean {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
