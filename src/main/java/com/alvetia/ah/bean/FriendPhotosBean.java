/*
 * Holds one photo's URL as text; it is null until set.
 */
package com.alvetia.ah.bean;

public class FriendPhotosBean {
	private String photo_url;

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

}
