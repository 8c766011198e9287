/*
 * Keeps one news entry: id, title, source, description, two thumbnail strings, created text, a
 * total_number int, and good and bad as strings. Accessors read and write each field directly.
 */
package com.alvetia.ah.bean;

/**
 * One news entry, as the news tables keep it.
 */
public class NewNewsListContentBean {
	private int id;
	private String title;
	private String source;
	private String description;
	private String thumbnail;
	/**
	 * thumbnail and thumbnail_top are separate values; neither falls back to the other when null.
	 */
	private String thumbnail_top;
	private String created;
	/**
	 * total_number is an int defaulting to 0, while good and bad are strings, so combining them
	 * needs parsing first.
	 */
	private int total_number;
	/**
	 * Because good and bad are strings, "12" + 1 concatenates to "121" rather than giving 13; use
	 * Integer.parseInt before any arithmetic.
	 */
	private String good;
	private String bad;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getThumbnail_top() {
		return thumbnail_top;
	}

	public void setThumbnail_top(String thumbnail_top) {
		this.thumbnail_top = thumbnail_top;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getTotal_number() {
		return total_number;
	}

	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public String getBad() {
		return bad;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}
}
