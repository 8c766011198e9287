/*
 * Wraps the operation_map list of DdoperationMapContentBean entries and a text message; the getter
 * hands back the stored list itself, so edits made through it change this object.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdoperationMapBean {
	private List<DdoperationMapContentBean> operation_map;
	private String msg;

	public List<DdoperationMapContentBean> getOperation_map() {
		return operation_map;
	}

	public void setOperation_map(List<DdoperationMapContentBean> operation_map) {
		this.operation_map = operation_map;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
