/*
 * Pairs a msg string with a list of DdGrowerBjMesContentBean entries stored in
 * operation_quote_map, whose declared type is a List, not a Map.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdGrowerBjMesBean {
	private List<DdGrowerBjMesContentBean> operation_quote_map;
	private String msg;

	public List<DdGrowerBjMesContentBean> getOperation_quote_map() {
		return operation_quote_map;
	}

	public void setOperation_quote_map(List<DdGrowerBjMesContentBean> operation_quote_map) {
		this.operation_quote_map = operation_quote_map;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
