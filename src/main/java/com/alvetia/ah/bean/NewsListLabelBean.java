/*
 * Describes one news channel as name, label id, page and type strings plus a list of extra request
 * parameters, all set and read through plain accessors.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One news channel and its list request parameters.
 */
public class NewsListLabelBean implements Serializable {
	private String name;
	private String label_id;
	private String page;
	private String type;
	/**
	 * Items are NewsListParamsBean, which is Serializable too, so the whole label can be
	 * serialized as long as the list object itself is.
	 */
	private List<NewsListParamsBean> params;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<NewsListParamsBean> getParams() {
		return params;
	}

	public void setParams(List<NewsListParamsBean> params) {
		this.params = params;
	}
}
