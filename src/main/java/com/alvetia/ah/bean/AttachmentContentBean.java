/*
 * Carries a title, a body text and a list of pictures. getPicList returns the very list that was
 * set, so changes made to that list are seen here too.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class AttachmentContentBean {
	private List<TopPictureContentBean> picList;
	private String title;
	private String content;

	public List<TopPictureContentBean> getPicList() {
		return picList;
	}

	public void setPicList(List<TopPictureContentBean> picList) {
		this.picList = picList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
