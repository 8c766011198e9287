/*
 * Holds one option as a name-value String pair. toString shows both fields, for example
 * CateparamContentBean [option_name=color, option_val=red].
 */
package com.alvetia.ah.bean;

public class CateparamContentBean {
	private String option_name;
	private String option_val;
	public String getOption_name() {
		return option_name;
	}
	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}
	public String getOption_val() {
		return option_val;
	}
	public void setOption_val(String option_val) {
		this.option_val = option_val;
	}
	@Override
	public String toString() {
		return "CateparamContentBean [option_name=" + option_name
				+ ", option_val=" + option_val + "]";
	}
	
	
}
