/*
 * Holds one reply's text, time, author name and avatar, and a list of photos as plain fields
 * behind getters and setters.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 
 * 类功能说明 : 首页问诊
 *
 */
public class HomeReplyBean {
	private String reply;
	private String replied;
	/**
	 * reply_photos starts null, not empty, and the setter stores the caller's list itself, so a
	 * null check is needed before iterating.
	 */
	private List<String> reply_photos;
	private String reply_name;
	private String reply_avatar;
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getReply_name() {
		return reply_name;
	}
	public void setReply_name(String reply_name) {
		this.reply_name = reply_name;
	}
	public String getReply_avatar() {
		return reply_avatar;
	}
	public void setReply_avatar(String reply_avatar) {
		this.reply_avatar = reply_avatar;
	}
	public String getReplied() {
		return replied;
	}
	public void setReplied(String replied) {
		this.replied = replied;
	}
	public List<String> getReply_photos() {
		return reply_photos;
	}
	public void setReply_photos(List<String> reply_photos) {
		this.reply_photos = reply_photos;
	}





}
