/*
 * Wraps a list of DdAdvasContentBean entries, null until setAdvas is called.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdAdvasBean {
	private List<DdAdvasContentBean> advas;

	public List<DdAdvasContentBean> getAdvas() {
		return advas;
	}

	public void setAdvas(List<DdAdvasContentBean> advas) {
		this.advas = advas;
	}

}
