/*
 * Serializable holder of one keyword string, null until setKeyword runs, so it can travel through
 * Java serialization.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

public class CommunityQueryBean implements Serializable {
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
