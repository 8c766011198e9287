/*
 * Holds one picture's address fields plus optional video, local path, title and share strings; it
 * implements Serializable so it can be written with Java serialization, and each field is a plain
 * accessor pair.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

/**
 * One picture (ad, photo or video thumb). Start page ads add title and share; localPath is a
 * picture picked on the device.
 */
public class TopPictureContentBean implements Serializable {
	private String url;
	private String thumb;
	/**
	 * The name starts with an underscore, so the accessors are get_800x600 and set_800x600.
	 */
	private String _800x600;
	private CommunityPicContentBean thumbs;
	private String video;
	/**
	 * localPath and url are separate fields; setting one leaves the other as it was, so a reader
	 * chooses which to use.
	 */
	private String localPath;
	private String title;
	private String share;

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

	public String get_800x600() {
		return _800x600;
	}

	public void set_800x600(String _800x600) {
		this._800x600 = _800x600;
	}

	public CommunityPicContentBean getThumbs() {
		return thumbs;
	}

	public void setThumbs(CommunityPicContentBean thumbs) {
		this.thumbs = thumbs;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}
}
