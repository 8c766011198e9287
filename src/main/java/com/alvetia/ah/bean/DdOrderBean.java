/*
 * Wraps a list of DdOrderContentBean entries together with a text message; both start null until
 * their setters run.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdOrderBean {
	private List<DdOrderContentBean> orders;
	private String msg;

	public List<DdOrderContentBean> getOrders() {
		return orders;
	}

	public void setOrders(List<DdOrderContentBean> orders) {
		this.orders = orders;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
