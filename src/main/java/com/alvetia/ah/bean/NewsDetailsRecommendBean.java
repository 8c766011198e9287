/*
 * Holds one recommended news item as six string fields, each with a plain getter and setter;
 * nothing is validated or converted, so every field stays null until its setter runs.
 */
package com.alvetia.ah.bean;

/**
 * One recommended news entry.
 */
public class NewsDetailsRecommendBean {
	private String id;
	private String title;
	private String nickname;
	private String created;
	private String thumb;
	/**
	 * Kept apart from thumb: the two are read and written on their own, and neither falls back to
	 * the other.
	 */
	private String thumb_300x200;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumb_300x200() {
		return thumb_300x200;
	}

	public void setThumb_300x200(String thumb_300x200) {
		this.thumb_300x200 = thumb_300x200;
	}
}
