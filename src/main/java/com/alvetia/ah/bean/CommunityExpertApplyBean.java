/*
 * Carries four integer counters as a serializable value object, each read and written through its
 * own getter and setter with no checks.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

public class CommunityExpertApplyBean implements Serializable {
	/**
	 * All four counters start at zero, so an instance that was never filled reports 0 rather than
	 * a missing value.
	 */
	private int fan_number = 0;
	private int circle_number = 0;
	private int article_number = 0;
	private int reply_qa_topic = 0;

	public int getReply_qa_topic() {
		return reply_qa_topic;
	}

	public void setReply_qa_topic(int reply_qa_topic) {
		this.reply_qa_topic = reply_qa_topic;
	}

	public int getFan_number() {
		return fan_number;
	}

	public void setFan_number(int fan_number) {
		this.fan_number = fan_number;
	}

	public int getCircle_number() {
		return circle_number;
	}

	public void setCircle_number(int circle_number) {
		this.circle_number = circle_number;
	}

	public int getArticle_number() {
		return article_number;
	}

	public void setArticle_number(int article_number) {
		this.article_number = article_number;
	}

}
