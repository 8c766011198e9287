/*
 * Bundles a has_expert string, a list of CommunityFieldsBean, one CommunityContentBean and a list
 * of topics, with accessors that pass references through unchanged.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityIndexBean {
	/**
	 * Starts as an empty string while the other three fields start null, so an unfilled instance
	 * gives "" here but null elsewhere.
	 */
	private String has_expert = "";
	private List<CommunityFieldsBean> expertFields = null;
	private CommunityContentBean sheUser = null;
	private List<CommunityContentBean> topics = null;
	public List<CommunityContentBean> getTopics() {
		return topics;
	}

	public void setTopics(List<CommunityContentBean> topics) {
		this.topics = topics;
	}

	public CommunityContentBean getSheUser() {
		return sheUser;
	}

	public void setSheUser(CommunityContentBean sheUser) {
		this.sheUser = sheUser;
	}

	public List<CommunityFieldsBean> getExpertFields() {
		return expertFields;
	}

	public void setExpertFields(List<CommunityFieldsBean> expertFields) {
		this.expertFields = expertFields;
	}

	public String getHas_expert() {
		return has_expert;
	}

	public void setHas_expert(String has_expert) {
		this.has_expert = has_expert;
	}

}
