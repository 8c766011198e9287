/*
 * Groups a title and an alias with a datas list of MainIndexDataBean entries; Index_Home_modo_bean
 * keeps a list of these, and each field is null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class Home_modules_bean {
	private String title;
	private String alias;
	private List<MainIndexDataBean> datas;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public List<MainIndexDataBean> getDatas() {
		return datas;
	}

	public void setDatas(List<MainIndexDataBean> datas) {
		this.datas = datas;
	}

}
