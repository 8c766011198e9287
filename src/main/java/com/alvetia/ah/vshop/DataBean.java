/*
 * Holds the parsed filter JSON: a list of top-level filter entries plus a submit string, exposed
 * through plain getters and setters.
 */
package com.alvetia.ah.vshop;

import java.util.List;

public class DataBean {

	private List<DataContentBean> data;
	private String submit;

	public List<DataContentBean> getData() {
		return data;
	}

	public void setData(List<DataContentBean> data) {
		this.data = data;
	}

	public String getSubmit() {
		return submit;
	}

	public void setSubmit(String submit) {
		this.submit = submit;
	}

}
