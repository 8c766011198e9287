/*
 * A wide Serializable record of 54 fields, used in this package both for single posts or replies
 * and for lists of them. Each accessor stores or returns its field as is, with no copy, parse or
 * check. Most counts and ids are strings and only two fields are ints. circles nests further
 * instances of this same class.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityContentBean implements Serializable {
	private String nickname;
	private String content;
	private String avatar;
	/**
	 * id, topic_id, parent_id, user_id, origin_id and qa_id are all strings, so comparing two ids
	 * needs equals rather than ==.
	 */
	private String id;
	/**
	 * laud is text while laud_number below is an int. This class does not keep them in step, so
	 * code that updates one must set the other itself.
	 */
	private String laud;
	private String reply_number;
	private String created;
	private String topic_id;
	private String parent_id;
	private String ext;
	/**
	 * The media fields ext, video, thumb and duration are all text. duration is a String here but
	 * an int in the nested type of CommunityCommentPostResult.
	 */
	private String video;
	private String thumb;
	private String duration;
	private String level;
	private String follow;
	private String user_id;
	/**
	 * getImages returns the stored list itself, so adding to that list changes this bean. The list
	 * is null until set.
	 */
	private List<TopPictureContentBean> images;
	/**
	 * thumb_400x240 is the only field with an initializer, an empty string, so its getter returns
	 * non-null until setThumb_400x240(null) is called. Every other object field starts null.
	 */
	private String thumb_400x240 = "";
	/**
	 * The size-suffixed thumb fields and thumb2 and thumb3 are independent strings. Nothing here
	 * falls back from one to another, so a caller that wants a fallback must code it.
	 */
	private String thumb_450x300;
	private String thumb_180x120;
	private String thumb2_180x120;
	private String thumb3_180x120;
	private String finish;
	/**
	 * bests holds CommunityBestbean items, which are Serializable, so this list can be serialized
	 * if the list object itself is serializable.
	 */
	private List<CommunityBestbean> bests;
	private String thumb_480x380;
	private String user_key;
	/**
	 * choice is the only boolean field, and it defaults to false.
	 */
	private boolean choice;
	private String title;
	private String name;
	private String user_join;
	private String favorite;
	/**
	 * im_username and user_key are held apart from user_id, and nothing here maps one to another.
	 */
	private String im_username;
	private String summary;
	private String friend;
	private String thumb_800x600;
	private String give;
	private String thumb2;
	private String thumb3;
	/**
	 * laud_number and best_id are the only int fields. Both read 0 when unset, which cannot be
	 * told apart from a real 0.
	 */
	private int laud_number;
	private String type;
	private String kind_name;
	/**
	 * circles nests further CommunityContentBean objects, so one instance can carry a list of
	 * entries of the same shape. Java serialization writes the whole nested graph.
	 */
	private List<CommunityContentBean> circles;
	/**
	 * reply is a single String, whereas Community_MoreCommentAct_bean carries replies as full
	 * beans; this field holds only text.
	 */
	private String reply;
	private String class1;
	/**
	 * fan_number, follow_number and point_total are counts stored as strings. For example, "15"
	 * needs Integer.parseInt before adding 1, and parseInt throws on null or non-digit text.
	 */
	private String fan_number;
	private String follow_number;
	private String mood;
	private String point_total;
	private String description;
	private int best_id;
	private String origin_id;
	private String qa_id;
	private String article_number;
	/**
	 * reply_qa_topic, like the other text fields here, is held raw with no validation.
	 */
	private String reply_qa_topic;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLaud() {
		return laud;
	}

	public void setLaud(String laud) {
		this.laud = laud;
	}

	public String getReply_number() {
		return reply_number;
	}

	public void setReply_number(String reply_number) {
		this.reply_number = reply_number;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public List<TopPictureContentBean> getImages() {
		return images;
	}

	public void setImages(List<TopPictureContentBean> images) {
		this.images = images;
	}

	public String getThumb_400x240() {
		return thumb_400x240;
	}

	public void setThumb_400x240(String thumb_400x240) {
		this.thumb_400x240 = thumb_400x240;
	}

	public String getThumb_450x300() {
		return thumb_450x300;
	}

	public void setThumb_450x300(String thumb_450x300) {
		this.thumb_450x300 = thumb_450x300;
	}

	public String getThumb_180x120() {
		return thumb_180x120;
	}

	public void setThumb_180x120(String thumb_180x120) {
		this.thumb_180x120 = thumb_180x120;
	}

	public String getThumb2_180x120() {
		return thumb2_180x120;
	}

	public void setThumb2_180x120(String thumb2_180x120) {
		this.thumb2_180x120 = thumb2_180x120;
	}

	public String getThumb3_180x120() {
		return thumb3_180x120;
	}

	public void setThumb3_180x120(String thumb3_180x120) {
		this.thumb3_180x120 = thumb3_180x120;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public List<CommunityBestbean> getBests() {
		return bests;
	}

	public void setBests(List<CommunityBestbean> bests) {
		this.bests = bests;
	}

	public String getThumb_480x380() {
		return thumb_480x380;
	}

	public void setThumb_480x380(String thumb_480x380) {
		this.thumb_480x380 = thumb_480x380;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	/**
	 * This boolean getter uses the is prefix, so JavaBeans property tools see the property as
	 * choice.
	 */
	public boolean isChoice() {
		return choice;
	}

	public void setChoice(boolean choice) {
		this.choice = choice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_join() {
		return user_join;
	}

	public void setUser_join(String user_join) {
		this.user_join = user_join;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getIm_username() {
		return im_username;
	}

	public void setIm_username(String im_username) {
		this.im_username = im_username;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getThumb_800x600() {
		return thumb_800x600;
	}

	public void setThumb_800x600(String thumb_800x600) {
		this.thumb_800x600 = thumb_800x600;
	}

	public String getGive() {
		return give;
	}

	public void setGive(String give) {
		this.give = give;
	}

	public String getThumb2() {
		return thumb2;
	}

	public void setThumb2(String thumb2) {
		this.thumb2 = thumb2;
	}

	public String getThumb3() {
		return thumb3;
	}

	public void setThumb3(String thumb3) {
		this.thumb3 = thumb3;
	}

	public int getLaud_number() {
		return laud_number;
	}

	public void setLaud_number(int laud_number) {
		this.laud_number = laud_number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKind_name() {
		return kind_name;
	}

	public void setKind_name(String kind_name) {
		this.kind_name = kind_name;
	}

	public List<CommunityContentBean> getCircles() {
		return circles;
	}

	public void setCircles(List<CommunityContentBean> circles) {
		this.circles = circles;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getClass1() {
		return class1;
	}

	public void setClass1(String class1) {
		this.class1 = class1;
	}

	public String getFan_number() {
		return fan_number;
	}

	public void setFan_number(String fan_number) {
		this.fan_number = fan_number;
	}

	public String getFollow_number() {
		return follow_number;
	}

	public void setFollow_number(String follow_number) {
		this.follow_number = follow_number;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getPoint_total() {
		return point_total;
	}

	public void setPoint_total(String point_total) {
		this.point_total = point_total;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getBest_id() {
		return best_id;
	}

	public void setBest_id(int best_id) {
		this.best_id = best_id;
	}

	public String getOrigin_id() {
		return origin_id;
	}

	public void setOrigin_id(String origin_id) {
		this.origin_id = origin_id;
	}

	public String getQa_id() {
		return qa_id;
	}

	public void setQa_id(String qa_id) {
		this.qa_id = qa_id;
	}

	public String getArticle_number() {
		return article_number;
	}

	public void setArticle_number(String article_number) {
		this.article_number = article_number;
	}

	public String getReply_qa_topic() {
		return reply_qa_topic;
	}

	public void setReply_qa_topic(String reply_qa_topic) {
		this.reply_qa_topic = reply_qa_topic;
	}

}
