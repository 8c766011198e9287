/*
 * Holds an upload answer with both an int status and a string state, a message, the url and thumb,
 * a frames list, and title and type strings; each field is a plain accessor pair.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * Upload answer: status or state, the file's url, thumb and frames.
 */
public class ZhengshuContentBean {
	/**
	 * status and state are separate, so a reader checks whichever one the answer filled; status
	 * reads 0 when never set.
	 */
	private int status;
	private String state;
	private String message;
	private String url;
	private String thumb;
	/**
	 * frames is null until set; check it before iterating.
	 */
	private List<String> frames;
	private String title;
	private String type;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public List<String> getFrames() {
		return frames;
	}

	public void setFrames(List<String> frames) {
		this.frames = frames;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
