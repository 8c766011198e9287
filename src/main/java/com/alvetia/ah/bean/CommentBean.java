/*
 * Groups a list of comments with total_number. The total is stored on its own and is not derived
 * from the list, so nothing here keeps it equal to comments.size().
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommentBean {
	private int total_number;
	private List<CommentContentBean> comments;

	public int getTotal_number() {
		return total_number;
	}

	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}

	public List<CommentContentBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentContentBean> comments) {
		this.comments = comments;
	}

}
