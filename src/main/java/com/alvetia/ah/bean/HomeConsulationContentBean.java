/*
 * Holds one issue with a single reply: the issuer's id, name, avatar, text, voice and photos, the
 * replier's id, name and avatar with the reply text and time, plus laud and comment counters and
 * two lists of HomeConsulationLaudBean. Every member is a plain field behind a getter and setter,
 * so nothing is checked or derived. Int fields read 0 and object fields null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 
 * 类功能说明 : 首页问诊
 *
 */
public class HomeConsulationContentBean {
	/**
	 * lauded is an int, not a boolean, so tests against it must compare with a specific value; it
	 * reads 0 until setLauded runs.
	 */
	private int lauded;
	/**
	 * total_reply is set on its own and not derived from reply, which holds just one string, so
	 * the two are not kept consistent here.
	 */
	private int total_reply;
	private int id;
	private int issuer_id;
	private String name;
	private String avatar;
	private String created;
	private String issue;
	private String issue_voice;
	/**
	 * issue_photos starts null, not empty, so check for null before iterating; the setter keeps
	 * the caller's list itself, so later changes to that list show through the getter.
	 */
	private List<String> issue_photos;
	private String reply;
	/**
	 * replier_id defaults to 0, so an unset replier cannot be told apart from a replier whose id
	 * really is 0.
	 */
	private int replier_id;
	private String reply_name;
	private String reply_avatar;
	private String replied;
	/**
	 * laud_number and comment_number are stored counts, not the sizes of laud_users and comments,
	 * so they can disagree with those lists.
	 */
	private int laud_number;
	private int comment_number;
	public int getLauded() {
		return lauded;
	}
	public void setLauded(int lauded) {
		this.lauded = lauded;
	}
	public int getTotal_reply() {
		return total_reply;
	}
	public void setTotal_reply(int total_reply) {
		this.total_reply = total_reply;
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
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public int getReplier_id() {
		return replier_id;
	}
	public void setReplier_id(int replier_id) {
		this.replier_id = replier_id;
	}
	public String getReply_name() {
		return reply_name;
	}
	public void setReply_name(String reply_name) {
		this.reply_name = reply_name;
	}
	public String getReply_avatar() {
		return reply_avatar;
	}
	public void setReply_avatar(String reply_avatar) {
		this.reply_avatar = reply_avatar;
	}
	public String getReplied() {
		return replied;
	}
	public void setReplied(String replied) {
		this.replied = replied;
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
	public List<HomeConsulationLaudBean> getComments() {
		return comments;
	}
	public void setComments(List<HomeConsulationLaudBean> comments) {
		this.comments = comments;
	}
	/**
	 * Both lists start null; comments uses HomeConsulationLaudBean, the same element type as
	 * laud_users, so both hold the same kind of entry.
	 */
	private List<HomeConsulationLaudBean> laud_users;
	private List<HomeConsulationLaudBean> comments;


}
