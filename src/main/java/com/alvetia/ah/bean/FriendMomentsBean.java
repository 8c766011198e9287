/*
 * Holds one moment: its text, author fields, creation time and id, plus three child lists of
 * FriendCommentBean, FriendZanBean and FriendPhotosBean. The lists are stored and returned as
 * given, so code that adds a comment through getComments() changes this moment directly.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class FriendMomentsBean {
	private List<FriendCommentBean> comments;
	/**
	 * Null until set, so an empty list and a missing list are different states here.
	 */
	private List<FriendZanBean> zans;
	private List<FriendPhotosBean> photos;
	private String user_key;
	private String content;
	private String nickname;
	private String created;
	/**
	 * The moment id is text, while FriendCommentBean uses an int comment_id, so ids from the two
	 * types need conversion before they can be compared.
	 */
	private String moment_id;
	private String avatar;

	public List<FriendCommentBean> getComments() {
		return comments;
	}

	public void setComments(List<FriendCommentBean> comments) {
		this.comments = comments;
	}

	public List<FriendZanBean> getZans() {
		return zans;
	}

	public void setZans(List<FriendZanBean> zans) {
		this.zans = zans;
	}

	public List<FriendPhotosBean> getPhotos() {
		return photos;
	}

	public void setPhotos(List<FriendPhotosBean> photos) {
		this.photos = photos;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getMoment_id() {
		return moment_id;
	}

	public void setMoment_id(String moment_id) {
		this.moment_id = moment_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
