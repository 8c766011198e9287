/*
 * Collects five lists of CommunityContentBean, one extra CommunityContentBean and a data_type
 * string into one result, and every accessor stores or returns the reference it is given.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityListResult {
	/**
	 * The five lists and sheUser start null, so a caller reading a list that was never filled gets
	 * null, not an empty list.
	 */
	private List<CommunityContentBean> newses = null;
	private List<CommunityContentBean> topics = null;
	private List<CommunityContentBean> circles = null;
	private List<CommunityContentBean> users = null;
	private List<CommunityContentBean> qas = null;
	private CommunityContentBean sheUser=null;

	

	public CommunityContentBean getSheUser() {
		return sheUser;
	}

	public void setSheUser(CommunityContentBean sheUser) {
		this.sheUser = sheUser;
	}

	public List<CommunityContentBean> getQas() {
		return qas;
	}

	public void setQas(List<CommunityContentBean> qas) {
		this.qas = qas;
	}

	/**
	 * Declared below the methods but still set to "" when the object is built, because field
	 * initializers run during construction wherever they sit in the class.
	 */
	private String data_type = "";

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public List<CommunityContentBean> getTopics() {
		return topics;
	}

	public void setTopics(List<CommunityContentBean> topics) {
		this.topics = topics;
	}

	public List<CommunityContentBean> getCircles() {
		return circles;
	}

	public void setCircles(List<CommunityContentBean> circles) {
		this.circles = circles;
	}

	public List<CommunityContentBean> getNewses() {
		return newses;
	}

	public void setNewses(List<CommunityContentBean> newses) {
		this.newses = newses;
	}

	public List<CommunityContentBean> getUsers() {
		return users;
	}

	public void setUsers(List<CommunityContentBean> users) {
		this.users = users;
	}

}
