/*
 * Holds two text values, prevented and blocked. Nothing here turns them into booleans or checks
 * what they contain.
 */
package com.alvetia.ah.bean;

public class AuthorityBean {
	private String prevented;
	private String blocked;

	public String getPrevented() {
		return prevented;
	}

	public void setPrevented(String prevented) {
		this.prevented = prevented;
	}

	public String getBlocked() {
		return blocked;
	}

	public void setBlocked(String blocked) {
		this.blocked = blocked;
	}

}
