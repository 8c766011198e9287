/*
 * Pairs a thumb string with a topic_id string; both start null and are stored and returned
 * unchanged.
 */
package com.alvetia.ah.bean;

public class Communityimages {
	private String thumb;
	private String topic_id;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

}
