/*
 * Holds a list and a single item for posts and another pair for replies, all typed
 * CommunityContentBean, plus a nested static Post type of eight string fields.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class Community_MoreCommentAct_bean {
	/**
	 * The single items post and reply are independent of the lists. Setting one does not add it to
	 * the matching list, and each field starts null.
	 */
	private List<CommunityContentBean> posts;
	private CommunityContentBean post;
	/**
	 * getReplies returns the stored list itself, so appending to it changes this bean without any
	 * setter call.
	 */
	private List<CommunityContentBean> replies;
	private CommunityContentBean reply;

	public List<CommunityContentBean> getPosts() {
		return posts;
	}

	public void setPosts(List<CommunityContentBean> posts) {
		this.posts = posts;
	}

	public CommunityContentBean getPost() {
		return post;
	}

	public void setPost(CommunityContentBean post) {
		this.post = post;
	}

	public List<CommunityContentBean> getReplies() {
		return replies;
	}

	public void setReplies(List<CommunityContentBean> replies) {
		this.replies = replies;
	}

	public CommunityContentBean getReply() {
		return reply;
	}

	public void setReply(CommunityContentBean reply) {
		this.reply = reply;
	}

	/**
	 * Post is static, so new Community_MoreCommentAct_bean.Post() works without an outer instance.
	 * Its field names match fields of CommunityContentBean, but nothing here converts between the
	 * two types.
	 */
	public static class Post {
		private String nickname;
		private String content;
		private String avatar;
		private String class1;
		private String level;
		/**
		 * reply_number and laud are text here too, so "3" must be parsed to 3 before any count
		 * change.
		 */
		private String reply_number;
		private String laud;
		private String id;

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getClass1() {
			return class1;
		}

		public void setClass1(String class1) {
			this.class1 = class1;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getReply_number() {
			return reply_number;
		}

		public void setReply_number(String reply_number) {
			this.reply_number = reply_number;
		}

		public String getLaud() {
			return laud;
		}

		public void setLaud(String laud) {
			this.laud = laud;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

}
