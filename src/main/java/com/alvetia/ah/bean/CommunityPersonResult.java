/*
 * Holds four integer counts, an untyped expert value and a has_expert string, each behind a plain
 * getter and setter.
 */
package com.alvetia.ah.bean;

public class CommunityPersonResult {
	  private int topic=0;
	  private int follow=0;
	  private int circle=0;
	  private int fan=0;
	  /**
	   * Typed as Object, so any value can be stored and callers must cast what getExpert returns.
	   */
	  private Object expert;
	  
	  
	public int getFan() {
		return fan;
	}
	public void setFan(int fan) {
		this.fan = fan;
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
	public Object getExpert() {
		return expert;
	}
	public void setExpert(Object expert) {
		this.expert = expert;
	}
	public String getHas_expert() {
		return has_expert;
	}
	public void setHas_expert(String has_expert) {
		this.has_expert = has_expert;
	}
	/**
	 * Sits last in the class yet is set to "" during construction like the fields above.
	 */
	private String has_expert="";
}
