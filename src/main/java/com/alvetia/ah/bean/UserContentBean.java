/*
 * Three int flags with plain accessors; each reads 0 until set, so an omitted flag can't be told
 * from an explicit 0, and any int is accepted.
 */
package com.alvetia.ah.bean;

/**
 * Friend settings answer: status and the prevented and blocked flags.
 */
public class UserContentBean {
	private int status;
	private int prevented;
	private int blocked;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPrevented() {
		return prevented;
	}

	public void setPrevented(int prevented) {
		this.prevented = prevented;
	}

	public int getBlocked() {
		return blocked;
	}

	public void setBlocked(int blocked) {
		this.blocked = blocked;
	}
}
