/*
 * A parameter with a name, its list of selectable options and option_val, a separate text value.
 * Nothing here checks that option_val matches any entry in the options list.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CateparametersContentBean {
	private String name;
	private List<CateparametersOptionsContentBean> options;
	private String option_val;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CateparametersOptionsContentBean> getOptions() {
		return options;
	}

	public void setOptions(List<CateparametersOptionsContentBean> options) {
		this.options = options;
	}

	public String getOption_val() {
		return option_val;
	}

	public void setOption_val(String option_val) {
		this.option_val = option_val;
	}

}
