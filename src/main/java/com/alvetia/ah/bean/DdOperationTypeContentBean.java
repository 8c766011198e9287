/*
 * Groups a list of DdTypesContentBean entries under one crop, given by an int crop_id and a
 * crop_name string; nothing here checks that the id and name agree.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdOperationTypeContentBean {
	private int crop_id;
	private String crop_name;
	private List<DdTypesContentBean> types;

	public int getCrop_id() {
		return crop_id;
	}

	public void setCrop_id(int crop_id) {
		this.crop_id = crop_id;
	}

	public String getCrop_name() {
		return crop_name;
	}

	public void setCrop_name(String crop_name) {
		this.crop_name = crop_name;
	}

	public List<DdTypesContentBean> getTypes() {
		return types;
	}

	public void setTypes(List<DdTypesContentBean> types) {
		this.types = types;
	}

}
