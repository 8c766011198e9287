/*
 * Holds two independent strings, image and imgurl, each with plain accessors; neither falls back
 * to the other.
 */
package com.alvetia.ah.bean;

/**
 * One certificate picture.
 */
public class WeixiuBangShifuDetailsCertContentBean {
	private String image;
	private String imgurl;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
