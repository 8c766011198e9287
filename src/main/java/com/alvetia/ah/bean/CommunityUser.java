/*
 * Aggregates a CommunityUserBean, four lists and several point and count fields into one holder;
 * every accessor stores or returns the value as given, and no field is derived from another.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityUser {
	/**
	 * The user and the circles and types lists start null and must be checked before use.
	 */
	private CommunityUserBean user = null;
	private List<CommunityContentBean> circles = null;
	private List<CommunityContentBean> types = null;
	/**
	 * These four text fields default to "", so an unset point reads as an empty string, and
	 * turning it into a number with Integer.parseInt throws NumberFormatException on "".
	 */
	private String bash = "";
	private String point = "";
	private String point_today = "";
	private String point_tomorrow = "";
	/**
	 * These counters default to 0.
	 */
	private int favorite = 0;
	private int topic = 0;
	private int follow = 0;
	private int circle = 0;
	/**
	 * Unlike the lists above, keywords and reasons have no explicit initializer, yet they also
	 * start null.
	 */
	private List<CommunityQueryBean> keywords;
	private List<CommunityReportActbean> reasons;
	

	public String getBash() {
		return bash;
	}

	public void setBash(String bash) {
		this.bash = bash;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getPoint_today() {
		return point_today;
	}

	public void setPoint_today(String point_today) {
		this.point_today = point_today;
	}

	public String getPoint_tomorrow() {
		return point_tomorrow;
	}

	public void setPoint_tomorrow(String point_tomorrow) {
		this.point_tomorrow = point_tomorrow;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public int getTopic() {
		return topic;
	}

	public void setTopic(int topic) {
		this.topic = topic;
	}

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public int getCircle() {
		return circle;
	}

	public void setCircle(int circle) {
		this.circle = circle;
	}

	public List<CommunityQueryBean> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<CommunityQueryBean> keywords) {
		this.keywords = keywords;
	}

	public List<CommunityContentBean> getTypes() {
		return types;
	}

	public void setTypes(List<CommunityContentBean> types) {
		this.types = types;
	}

	public List<CommunityContentBean> getCircles() {
		return circles;
	}

	public void setCircles(List<CommunityContentBean> circles) {
		this.circles = circles;
	}

	public CommunityUserBean getUser() {
		return user;
	}

	public void setUser(CommunityUserBean user) {
		this.user = user;
	}

	public List<CommunityReportActbean> getReasons() {
		return reasons;
	}

	public void setReasons(List<CommunityReportActbean> reasons) {
		this.reasons = reasons;
	}

}
