/*
 * Describes a video by two text addresses, a thumbnail, an ext value and an int duration, each
 * with a plain getter and setter.
 */
package com.alvetia.ah.bean;

public class Deticalvideo {
	private String ext;
	private String video_mobile;
	private String video;
	/**
	 * This is the only numeric field; it reads 0 until set, so an unset duration looks the same as
	 * a zero-length one.
	 */
	private int duration;
	private String thumb;

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getVideo_mobile() {
		return video_mobile;
	}

	public void setVideo_mobile(String video_mobile) {
		this.video_mobile = video_mobile;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
