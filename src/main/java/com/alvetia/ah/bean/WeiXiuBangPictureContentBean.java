package com.alvetia.ah.bean;

/**
 * One picture of a post.
 */
public class WeiXiuBangPictureContentBean {
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
