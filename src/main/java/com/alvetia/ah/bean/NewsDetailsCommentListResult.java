/*
 * Carries one CommentListBean in comment and a list of the same type in comments; both stay null
 * until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 点击评论列表后的数据类
 * 
 */
public class NewsDetailsCommentListResult {
	private CommentListBean comment;
	private List<CommentListBean>comments;
	public CommentListBean getComment() {
		return comment;
	}
	public void setComment(CommentListBean comment) {
		this.comment = comment;
	}
	public List<CommentListBean> getComments() {
		return comments;
	}
	public void setComments(List<CommentListBean> comments) {
		this.comments = comments;
	}
	
}
