/*
 * Bundles a profile's text fields with its list of FriendMomentsBean posts. Each moment in turn
 * holds its own comments, zans and photos, so this class sits at the top of a three-level tree.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class FriendCircleBean {
	private String album_cover;
	/**
	 * The getter returns the stored list, not a copy; the field is null until set, so callers
	 * should expect null as well as an empty list.
	 */
	private List<FriendMomentsBean> moments;
	private String nickname;
	private String signature;
	private String avatar;
	private String im_username;

	public String getAlbum_cover() {
		return album_cover;
	}

	public void setAlbum_cover(String album_cover) {
		this.album_cover = album_cover;
	}

	public List<FriendMomentsBean> getMoments() {
		return moments;
	}

	public void setMoments(List<FriendMomentsBean> moments) {
		this.moments = moments;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIm_username() {
		return im_username;
	}

	public void setIm_username(String im_username) {
		this.im_username = im_username;
	}

}
