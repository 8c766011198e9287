package com.alvetia.ah.vshop;

import java.util.List;

/**
 * First level filter value (i id, n name, p sort key), children in c.
 */
public class ValueContentBean {
	private String i;
	private String n;
	private String p;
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

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public List<CContentBean> getC() {
		return c;
	}

	public void setC(List<CContentBean> c) {
		this.c = c;
	}
}
