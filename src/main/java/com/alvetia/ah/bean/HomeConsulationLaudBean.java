/*
 * Holds one user-linked entry with a name, an avatar, an int user id and comment text;
 * HomeFollowedBean and HomeIssueCommentBean both keep lists of this type. The user id reads 0 when
 * unset.
 */
package com.alvetia.ah.bean;

public class HomeConsulationLaudBean {
	private String user_name;
	private String comment;
	private int user_id;
	private String user_avatar;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

}
