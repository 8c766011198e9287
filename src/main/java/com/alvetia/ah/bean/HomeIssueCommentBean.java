/*
 * Holds one comment with its author details, counters, and two child lists of
 * HomeConsulationLaudBean, one under comments and one under laud_users. The counters are separate
 * fields, so comment_number and laud_number need not match the list sizes, and nothing here keeps
 * them in step.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class HomeIssueCommentBean {
	private String comment;
	private List<HomeConsulationLaudBean> comments;
	private List<HomeConsulationLaudBean> laud_users;
	private String user_name;
	private String user_avatar;
	/**
	 * Reads 0 until set, even when the comments list holds entries.
	 */
	private int comment_number;
	private int user_id;
	private int laud_number;
	/**
	 * An int used as a flag, while commented below is a String, so the two are tested in different
	 * ways.
	 */
	private int lauded;
	private String commented;
	/**
	 * The only boolean field; it starts false and is tied to no other field, so setting it changes
	 * nothing else here.
	 */
	private boolean showAll;
	private int comment_id;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<HomeConsulationLaudBean> getComments() {
		return comments;
	}

	public void setComments(List<HomeConsulationLaudBean> comments) {
		this.comments = comments;
	}

	public List<HomeConsulationLaudBean> getLaud_users() {
		return laud_users;
	}

	public void setLaud_users(List<HomeConsulationLaudBean> laud_users) {
		this.laud_users = laud_users;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public int getComment_number() {
		return comment_number;
	}

	public void setComment_number(int comment_number) {
		this.comment_number = comment_number;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getLaud_number() {
		return laud_number;
	}

	public void setLaud_number(int laud_number) {
		this.laud_number = laud_number;
	}

	public int getLauded() {
		return lauded;
	}

	public void setLauded(int lauded) {
		this.lauded = lauded;
	}

	public String getCommented() {
		return commented;
	}

	public void setCommented(String commented) {
		this.commented = commented;
	}

	public boolean isShowAll() {
		return showAll;
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

}
