package com.alvetia.ah.mall;

import java.util.List;

/**
 * One mall category (i id, n name) with its child categories in c.
 */
public class MallTypeBean {
	private int i;
	private String n;
	private List<MallTypeBean> c;

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public List<MallTypeBean> getC() {
		return c;
	}

	public void setC(List<MallTypeBean> c) {
		this.c = c;
	}
}
