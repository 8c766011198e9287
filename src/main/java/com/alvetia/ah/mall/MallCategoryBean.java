package com.alvetia.ah.mall;

/**
 * Category button settings the mall page hands over: callback name and category data.
 */
public class MallCategoryBean {
	private String submit;
	private String source;

	public String getSubmit() {
		return submit;
	}

	public void setSubmit(String submit) {
		this.submit = submit;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
