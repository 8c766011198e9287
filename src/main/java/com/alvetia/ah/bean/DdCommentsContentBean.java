/*
 * Holds a single comment: the commenter's avatar and contact, an int rating, the comment time and
 * content as strings, a list of photo strings and an int id.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdCommentsContentBean {
	private String avatar;
	private String contact;
	private int rating;
	private String comment_time;
	private String content;
	/**
	 * getPhotos returns the held list itself, so changes made through it alter this bean; it is
	 * null until set.
	 */
	private List<String> photos;
	private int id;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
