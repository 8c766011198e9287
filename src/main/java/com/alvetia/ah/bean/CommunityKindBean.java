/*
 * Wraps a single list of CommunityFieldsBean named kinds, null until setKinds runs.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityKindBean {

	private List<CommunityFieldsBean> kinds;

	public List<CommunityFieldsBean> getKinds() {
		return kinds;
	}

	public void setKinds(List<CommunityFieldsBean> kinds) {
		this.kinds = kinds;
	}

}
