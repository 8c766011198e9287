/*
 * Wraps a list of DdMachineryContentBean entries; the getter hands back that same list, null until
 * set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdMachineriesBean {
	private List<DdMachineryContentBean> machineries;

	public List<DdMachineryContentBean> getMachineries() {
		return machineries;
	}

	public void setMachineries(List<DdMachineryContentBean> machineries) {
		this.machineries = machineries;
	}

}
