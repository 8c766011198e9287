/*
 * Holds the details of one related item entirely as text, including its id, counts and creation
 * time, each with a plain getter and setter and no validation.
 */
package com.alvetia.ah.bean;

public class Deticalrelations {
	/**
	 * The id is a String here, so it must be compared with equals rather than ==, unlike the int
	 * ids used by other beans in this package.
	 */
	private String id;
	private String origin;
	private String created;
	private String nickname;
	private String summary;
	private String title;
	private String thumb;
	/**
	 * Both comment_number and image_number are text, so a count such as "12" must be parsed before
	 * it can be compared or incremented.
	 */
	private String comment_number;
	private String ext;
	private String image_number;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getComment_number() {
		return comment_number;
	}

	public void setComment_number(String comment_number) {
		this.comment_number = comment_number;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getImage_number() {
		return image_number;
	}

	public void setImage_number(String image_number) {
		this.image_number = image_number;
	}

}
