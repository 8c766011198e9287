package com.alvetia.ah.bean;

import java.util.List;

/**
 * Start page ads; the one titled "two" shows here, "one" on the next page.
 */
public class WelcomeBean {
	private List<TopPictureContentBean> ads;

	public List<TopPictureContentBean> getAds() {
		return ads;
	}

	public void setAds(List<TopPictureContentBean> ads) {
		this.ads = ads;
	}
}
