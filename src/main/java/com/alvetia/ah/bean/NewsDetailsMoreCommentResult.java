/*
 * Holds has_comment as text defaulting to "", an untyped comment, and a list of
 * NewsDetailsMoreCommentBean.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 *  更多评论列表的获取数据类
 * 
 */
public class NewsDetailsMoreCommentResult {
	private String has_comment="";
	/**
	 * Typed as Object, so a caller must check its runtime type with instanceof before casting.
	 */
	private Object comment;
	private List<NewsDetailsMoreCommentBean> comments;
	public String getHas_comment() {
		return has_comment;
	}
	public void setHas_comment(String has_comment) {
		this.has_comment = has_comment;
	}
	public Object getComment() {
		return comment;
	}
	public void setComment(Object comment) {
		this.comment = comment;
	}
	public List<NewsDetailsMoreCommentBean> getComments() {
		return comments;
	}
	public void setComments(List<NewsDetailsMoreCommentBean> comments) {
		this.comments = comments;
	}
	
	
}
