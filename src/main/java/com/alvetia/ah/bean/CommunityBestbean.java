/*
 * Serializable holder of one content string, used as the element type of the bests list in
 * CommunityContentBean.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

public class CommunityBestbean implements Serializable {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
