/*
 * Holds one comment with its author's nickname and user_key and, for replies, the replied-to
 * user's nickname and user_key, plus an int comment id.
 */
package com.alvetia.ah.bean;

public class FriendCommentBean {
	private String comment;
	private String nickname;
	private String user_key;
	/**
	 * The reply fields stay null unless set, so a comment with a null reply_user_key carries no
	 * reply target in this object.
	 */
	private String reply_nickname;
	private String reply_user_key;
	private int comment_id;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public String getReply_nickname() {
		return reply_nickname;
	}

	public void setReply_nickname(String reply_nickname) {
		this.reply_nickname = reply_nickname;
	}

	public String getReply_user_key() {
		return reply_user_key;
	}

	public void setReply_user_key(String reply_user_key) {
		this.reply_user_key = reply_user_key;
	}

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

}
