/*
 * Wraps a list of DdMachineriesContentBean entries; getMachineries returns that same list, null
 * until it is set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdDriverMachineriesBean {
	private List<DdMachineriesContentBean> machineries;

	public List<DdMachineriesContentBean> getMachineries() {
		return machineries;
	}

	public void setMachineries(List<DdMachineriesContentBean> machineries) {
		this.machineries = machineries;
	}

}
