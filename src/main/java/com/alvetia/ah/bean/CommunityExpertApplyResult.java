/*
 * Groups a CommunityCircleBean, a list of CommunityFieldsBean and a CommunityExpertApplyBean into
 * one serializable holder whose accessors store and return references as given.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityExpertApplyResult implements Serializable {
	/**
	 * All three references start null, so readers must check before use.
	 */
	private CommunityCircleBean user = null;
	private List<CommunityFieldsBean> fields = null;
	private CommunityExpertApplyBean target = null;

	public CommunityExpertApplyBean getTarget() {
		return target;
	}

	public void setTarget(CommunityExpertApplyBean target) {
		this.target = target;
	}

	public CommunityCircleBean getUser() {
		return user;
	}

	public void setUser(CommunityCircleBean user) {
		this.user = user;
	}

	public List<CommunityFieldsBean> getFields() {
		return fields;
	}

	public void setFields(List<CommunityFieldsBean> fields) {
		this.fields = fields;
	}

}
