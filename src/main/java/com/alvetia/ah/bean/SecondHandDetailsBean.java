/*
 * Pairs a status string with one SecondHandDetailsContentBean, both set and read through plain
 * accessors; each field is null until its setter runs.
 */
package com.alvetia.ah.bean;

/**
 * 二手市场详情列表
 *
 */
public class SecondHandDetailsBean {

	private SecondHandDetailsContentBean second_hand;
	private String status;

	public SecondHandDetailsContentBean getSecond_hand() {
		return second_hand;
	}

	public void setSecond_hand(SecondHandDetailsContentBean second_hand) {
		this.second_hand = second_hand;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
