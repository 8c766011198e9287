/*
 * Wraps a list of HomeConsulationContentBean issues with a text message; the getter returns the
 * stored list, which is null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class HomeConsulationBean {
	private List<HomeConsulationContentBean> issues;
	private String msg;

	public List<HomeConsulationContentBean> getIssues() {
		return issues;
	}

	public void setIssues(List<HomeConsulationContentBean> issues) {
		this.issues = issues;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
