/*
 * Keeps one comment's author avatar and name, its text, time, rating and photo list, each a plain
 * field behind a getter and setter with no validation.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * Latest comment on a repair station.
 */
public class MHDriverCommentBean {
	private String avatar;
	private String name;
	private String content;
	/**
	 * The time is kept as text exactly as given, so ordering or date math needs parsing by the
	 * caller.
	 */
	private String comment_time;
	/**
	 * An int that stays 0 if never set, so a missing rating reads as 0.
	 */
	private int rating;
	/**
	 * Null until set; the getter returns the same list object, not a copy.
	 */
	private List<String> photos;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}
}
