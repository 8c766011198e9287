/*
 * Wraps one list of CommunityContentBean named experts, which stays null until setExperts is
 * called.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityExpetBean {
	private List<CommunityContentBean> experts = null;

	public List<CommunityContentBean> getExperts() {
		return experts;
	}

	public void setExperts(List<CommunityContentBean> experts) {
		this.experts = experts;
	}

}
