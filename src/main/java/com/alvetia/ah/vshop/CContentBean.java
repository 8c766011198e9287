package com.alvetia.ah.vshop;

import java.util.List;

/**
 * Second and third level filter value (i id, n name), children in c.
 */
public class CContentBean {
	private String i;
	private String n;
	private List<CContentBean> c;

	public String getI() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public List<CContentBean> getC() {
		return c;
	}

	public void setC(List<CContentBean> c) {
		this.c = c;
	}
}
