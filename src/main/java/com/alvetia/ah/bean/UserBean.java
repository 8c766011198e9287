/*
 * Holds a message string, a users object of type ImUserListContentBean and an integral string,
 * each null until its setter runs.
 */
package com.alvetia.ah.bean;

/**
 * Answer of a user search, or the user's community integral.
 */
public class UserBean {
	private String message;
	private ImUserListContentBean users;
	/**
	 * Kept as text, not a number, so arithmetic on it needs a parse.
	 */
	private String integral;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ImUserListContentBean getUsers() {
		return users;
	}

	public void setUsers(ImUserListContentBean users) {
		this.users = users;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}
}
