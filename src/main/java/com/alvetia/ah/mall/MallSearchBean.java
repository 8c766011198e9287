/*
 * Plain holder of six properties, each stored and returned as given. Every field starts null until
 * its setter runs. getItems returns the same list object that setItems was given.
 */
package com.alvetia.ah.mall;

import java.util.List;

/**
 * Search bar settings of the mall page, and the word lists of the hot and think APIs.
 */
public class MallSearchBean {
	private String submit;
	private String focus;
	private String hotApi;
	private String thinkApi;
	private String text;
	private List<String> items;

	public String getSubmit() {
		return submit;
	}

	public void setSubmit(String submit) {
		this.submit = submit;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public String getHotApi() {
		return hotApi;
	}

	public void setHotApi(String hotApi) {
		this.hotApi = hotApi;
	}

	public String getThinkApi() {
		return thinkApi;
	}

	public void setThinkApi(String thinkApi) {
		this.thinkApi = thinkApi;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}
}
