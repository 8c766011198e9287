/*
 * Pairs a list of DdGrowerQyConentBean orders with a msg string, each null until its setter runs.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdGrowerQyBean {
	private List<DdGrowerQyConentBean> orders;
	private String msg;

	public List<DdGrowerQyConentBean> getOrders() {
		return orders;
	}

	public void setOrders(List<DdGrowerQyConentBean> orders) {
		this.orders = orders;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
