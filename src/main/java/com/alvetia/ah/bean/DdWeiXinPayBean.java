/*
 * Carries four text values, prepay_id, noncestr, timestamp and app_sign, with plain getters and
 * setters. None of them is checked or derived from the others here, and timestamp stays a string,
 * so any numeric use of it needs parsing.
 */
package com.alvetia.ah.bean;

public class DdWeiXinPayBean {
	private String prepay_id;
	private String noncestr;
	private String timestamp;
	private String app_sign;

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getApp_sign() {
		return app_sign;
	}

	public void setApp_sign(String app_sign) {
		this.app_sign = app_sign;
	}

}
