/*
 * Pairs a list of DdCommentsContentBean entries with a msg string; either may be null until its
 * setter runs.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdDriverCommentBean {
	private List<DdCommentsContentBean> comments;
	private String msg;

	public List<DdCommentsContentBean> getComments() {
		return comments;
	}

	public void setComments(List<DdCommentsContentBean> comments) {
		this.comments = comments;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
