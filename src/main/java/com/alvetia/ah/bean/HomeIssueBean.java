/*
 * Wraps a single HomeIssueContentBean issue, which stays null until set.
 */
package com.alvetia.ah.bean;

public class HomeIssueBean {
	private HomeIssueContentBean issue;

	public HomeIssueContentBean getIssue() {
		return issue;
	}

	public void setIssue(HomeIssueContentBean issue) {
		this.issue = issue;
	}

}
