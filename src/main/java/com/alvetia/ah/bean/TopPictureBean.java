/*
 * Wraps the ads list of TopPictureContentBean items; the list is null until setAds runs.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * Ads answer.
 */
public class TopPictureBean {
	private List<TopPictureContentBean> ads;

	public List<TopPictureContentBean> getAds() {
		return ads;
	}

	public void setAds(List<TopPictureContentBean> ads) {
		this.ads = ads;
	}
}
