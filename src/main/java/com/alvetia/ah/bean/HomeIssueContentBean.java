/*
 * Holds one issue with all its replies: issuer details, text, voice and photos, a list of
 * HomeReplyBean replies, counters, and separate lists of laud users and comments. All fields are
 * plain storage behind getters and setters, with int fields at 0 and lists null until set. Unlike
 * HomeConsulationContentBean, replies are a list, and comments use HomeIssueCommentBean.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 
 * 类功能说明 : 首页问诊
 *
 */
public class HomeIssueContentBean {
	/**
	 * lauded is an int, not a boolean, and reads 0 until set, so any check must compare with a
	 * specific value.
	 */
	private int lauded;
	private int id;
	private int issuer_id;
	private String name;
	private String avatar;
	private String created;
	private String issue;
	private String issue_voice;
	private List<String> issue_photos;
	/**
	 * replies and total_reply are set separately; a list of 3 HomeReplyBean entries can sit beside
	 * any total_reply, so replies.size() and getTotal_reply() need not match.
	 */
	private List<HomeReplyBean> replies;
	private int total_reply;
	/**
	 * laud_number and comment_number are stored counts, not sizes of laud_users and comments, and
	 * are never updated when those lists change.
	 */
	private int laud_number;
	private int comment_number;
	public int getLauded() {
		return lauded;
	}
	public void setLauded(int lauded) {
		this.lauded = lauded;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIssuer_id() {
		return issuer_id;
	}
	public void setIssuer_id(int issuer_id) {
		this.issuer_id = issuer_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getIssue() {
		return issue;
	}
	public void setIssue(String issue) {
		this.issue = issue;
	}
	public String getIssue_voice() {
		return issue_voice;
	}
	public void setIssue_voice(String issue_voice) {
		this.issue_voice = issue_voice;
	}
	public List<String> getIssue_photos() {
		return issue_photos;
	}
	public void setIssue_photos(List<String> issue_photos) {
		this.issue_photos = issue_photos;
	}
	public int getTotal_reply() {
		return total_reply;
	}
	public void setTotal_reply(int total_reply) {
		this.total_reply = total_reply;
	}
	public List<HomeReplyBean> getReplies() {
		return replies;
	}
	public void setReplies(List<HomeReplyBean> replies) {
		this.replies = replies;
	}
	public int getLaud_number() {
		return laud_number;
	}
	public void setLaud_number(int laud_number) {
		this.laud_number = laud_number;
	}
	public int getComment_number() {
		return comment_number;
	}
	public void setComment_number(int comment_number) {
		this.comment_number = comment_number;
	}
	public List<HomeConsulationLaudBean> getLaud_users() {
		return laud_users;
	}
	public void setLaud_users(List<HomeConsulationLaudBean> laud_users) {
		this.laud_users = laud_users;
	}
	public List<HomeIssueCommentBean> getComments() {
		return comments;
	}
	public void setComments(List<HomeIssueCommentBean> comments) {
		this.comments = comments;
	}
	/**
	 * The two lists hold different element types, HomeConsulationLaudBean and
	 * HomeIssueCommentBean, so entries cannot be moved between them; both start null.
	 */
	private List<HomeConsulationLaudBean> laud_users;
	private List<HomeIssueCommentBean> comments;





}
