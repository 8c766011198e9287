package com.easemob.chatuidemo.domain;

/**
 * A chat contact: the chat name (username) with the profile the app's server gives for it.
 * Also used for a phone-book entry (name, mobile, friendship) and a group member (groupnickname).
 */
public class User {
	private String username;
	private String nick;
	private String avatar;
	private String remark;
	private String gender;
	private String location;
	private String signature;
	private String bangid;
	private int star;
	// first letter of the name, for the letter index
	private String header;
	private int unreadMsgCount;
	private String groupnickname;
	// 0 not a friend, 1 a friend
	private int friendship;
	private String mobile;
	private String name;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getGroupnickname() {
		return groupnickname;
	}

	public void setGroupnickname(String groupnickname) {
		this.groupnickname = groupnickname;
	}

	public int getFriendship() {
		return friendship;
	}

	public void setFriendship(int friendship) {
		this.friendship = friendship;
	}

	// The app's server sends it as text; a value that is no number counts as 0.
	public void setFriendship(String friendship) {
		try {
			this.friendship = Integer.parseInt(friendship);
		} catch (NumberFormatException e) {
			this.friendship = 0;
		}
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
