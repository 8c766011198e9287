/*
 * Holds one user's profile as mostly text fields, four ints (star, status, friendship, comment_id)
 * and two lists: album strings and follow_topic entries of CommunityContentBean. Each field has a
 * plain getter and setter that store and return values as given, with no checks or conversions.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class ImUserListContentBean {
	private String avatar;
	private String nickname;
	private String gender;
	private String location;
	private String signature;
	private String bangid;
	/**
	 * Reads 0 when unset, which is the same as an explicit 0.
	 */
	private int star;
	private String remark_name;
	private String occupation_name;
	private String created;
	/**
	 * A key field that sits beside im_username and loginname; these are separate values, and none
	 * of them is filled from the others here.
	 */
	private String fri_user_key;
	/**
	 * The album list holds plain strings, unlike FriendMomentsBean, which wraps each photo in
	 * FriendPhotosBean; the getter returns the stored list itself.
	 */
	private List<String> album;
	private List<CommunityContentBean> follow_topic;
	/**
	 * Status and message reuse names from ImUserListBean, but these belong to this one user and
	 * are set independently.
	 */
	private int status;
	private String message;
	private String im_username;
	/**
	 * An int that reads 0 when unset; nothing here limits it to a fixed set of values.
	 */
	private int friendship;
	/**
	 * Mobile is text, so leading zeros and signs are kept exactly as given.
	 */
	private String mobile;
	private int comment_id;
	/**
	 * Distance is text, so sorting users by it needs parsing first: as strings, "10" sorts before
	 * "9".
	 */
	private String distance;
	private String loginname;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getBangid() {
		return bangid;
	}

	public void setBangid(String bangid) {
		this.bangid = bangid;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getRemark_name() {
		return remark_name;
	}

	public void setRemark_name(String remark_name) {
		this.remark_name = remark_name;
	}

	public String getOccupation_name() {
		return occupation_name;
	}

	public void setOccupation_name(String occupation_name) {
		this.occupation_name = occupation_name;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getFri_user_key() {
		return fri_user_key;
	}

	public void setFri_user_key(String fri_user_key) {
		this.fri_user_key = fri_user_key;
	}

	public List<String> getAlbum() {
		return album;
	}

	public void setAlbum(List<String> album) {
		this.album = album;
	}

	public List<CommunityContentBean> getFollow_topic() {
		return follow_topic;
	}

	public void setFollow_topic(List<CommunityContentBean> follow_topic) {
		this.follow_topic = follow_topic;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getIm_username() {
		return im_username;
	}

	public void setIm_username(String im_username) {
		this.im_username = im_username;
	}

	public int getFriendship() {
		return friendship;
	}

	public void setFriendship(int friendship) {
		this.friendship = friendship;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

}
