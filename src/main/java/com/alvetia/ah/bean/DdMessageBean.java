/*
 * Pairs total_number with a list of DdMessageContentBean entries, and nothing here keeps
 * total_number equal to the list's size.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdMessageBean {
	private int total_number;
	private List<DdMessageContentBean> messages;

	public int getTotal_number() {
		return total_number;
	}

	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}

	public List<DdMessageContentBean> getMessages() {
		return messages;
	}

	public void setMessages(List<DdMessageContentBean> messages) {
		this.messages = messages;
	}

}
