/*
 * Wraps one list of CommunityContentBean named newses, null until setNewses is called.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityPickWeekResult {
	private List<CommunityContentBean> newses = null;

	public List<CommunityContentBean> getNewses() {
		return newses;
	}

	public void setNewses(List<CommunityContentBean> newses) {
		this.newses = newses;
	}

}
