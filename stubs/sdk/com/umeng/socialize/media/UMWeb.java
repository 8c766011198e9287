// Stand-in for the Umeng share SDK (not served by any registry): a web page to share: its address, title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {
	private final String mUrl;
	private String mTitle;
	private String mDescription;
	private UMImage mThumb;

	public UMWeb(String url) {
		mUrl = url;
	}

	public String toUrl() {
		return mUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setThumb(UMImage thumb) {
		mThumb = thumb;
	}
}
