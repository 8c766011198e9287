/*
 * Plain holder of three strings (title, desc, url); each starts null and is returned as set.
 */
package com.alvetia.ah.mall;

/**
 * Share content the mall page hands over.
 */
public class MallShareBean {
	private String title;
	private String desc;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
