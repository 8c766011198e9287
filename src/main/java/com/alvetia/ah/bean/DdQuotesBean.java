/*
 * Wraps a list of DdQuotesContentBean quotes with a text message; both stay null until their
 * setters are called.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdQuotesBean {
	private List<DdQuotesContentBean> quotes;
	private String msg;

	public List<DdQuotesContentBean> getQuotes() {
		return quotes;
	}

	public void setQuotes(List<DdQuotesContentBean> quotes) {
		this.quotes = quotes;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
