/*
 * A topic record of 26 fields, all strings except the int best_id, each with one getter and one
 * setter that store and return values unchanged. Counts, flags and the duration are text, so any
 * comparison or math must parse them first.
 */
package com.alvetia.ah.bean;

public class CommunityTopicbean {
	private String title;
	private String summary;
	private String thumb;
	private String nickname;
	private String avatar;
	/**
	 * video and video_vod are two separate strings; nothing here prefers one or falls back between
	 * them.
	 */
	private String video;
	/**
	 * follow, laud, favorite, report and give are held as text, not booleans, so any check on them
	 * compares strings with equals.
	 */
	private String follow;
	private String laud;
	/**
	 * reward_number, view_number and reply_number are counts in text form. For example, a
	 * view_number of "99" must be parsed to 99 before adding 1, and Integer.parseInt throws on
	 * null.
	 */
	private String reward_number;
	private String user_id;
	private String favorite;
	private String report;
	/**
	 * created is kept as text, so sorting topics by time requires parsing it outside this class.
	 */
	private String created;
	/**
	 * class1, level and kind_name are plain text, and no set of allowed values is enforced here.
	 */
	private String class1;
	private String level;
	private String kind_name;
	private String content;
	/**
	 * best_id is the only int field, and it reads 0 when never set.
	 */
	private int best_id;
	private String user_key;
	private String view_number;
	private String reply_number;
	private String give;
	private String type;
	private String ext;
	private String video_vod;
	/**
	 * duration is a String here, as in CommunityContentBean, but unlike the int duration in the
	 * nested type of CommunityCommentPostResult.
	 */
	private String duration;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public String getLaud() {
		return laud;
	}

	public void setLaud(String laud) {
		this.laud = laud;
	}

	public String getReward_number() {
		return reward_number;
	}

	public void setReward_number(String reward_number) {
		this.reward_number = reward_number;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getClass1() {
		return class1;
	}

	public void setClass1(String class1) {
		this.class1 = class1;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getKind_name() {
		return kind_name;
	}

	public void setKind_name(String kind_name) {
		this.kind_name = kind_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getBest_id() {
		return best_id;
	}

	public void setBest_id(int best_id) {
		this.best_id = best_id;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public String getView_number() {
		return view_number;
	}

	public void setView_number(String view_number) {
		this.view_number = view_number;
	}

	public String getReply_number() {
		return reply_number;
	}

	public void setReply_number(String reply_number) {
		this.reply_number = reply_number;
	}

	public String getGive() {
		return give;
	}

	public void setGive(String give) {
		this.give = give;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getVideo_vod() {
		return video_vod;
	}

	public void setVideo_vod(String video_vod) {
		this.video_vod = video_vod;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

}
