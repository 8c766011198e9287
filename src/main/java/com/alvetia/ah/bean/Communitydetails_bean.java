/*
 * Collects, in one serializable holder, single beans for news, topic and qa, a Contents block,
 * several lists, string flags and counts, and three untyped Object slots. Every accessor stores or
 * returns the given reference, and no field is derived from another. The inner classes User and
 * Contents are non-static, so each of their instances is tied to an enclosing
 * Communitydetails_bean.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

public class Communitydetails_bean implements Serializable {
	private Community_Newsbean news;
	private CommunityTopicbean topic;
	/**
	 * qa uses CommunityTopicbean, the same type as topic, so the two are told apart only by which
	 * field holds them.
	 */
	private CommunityTopicbean qa;
	private Contents content;
	private List<CommunityPicContentBean> thumbs;
	private List<TopPictureContentBean> images;
	/**
	 * data, best and user are typed Object, so they accept any value, and a wrong cast by the
	 * caller throws ClassCastException.
	 */
	private Object data = null;
	private List<CommunityContentBean> invites;
	private List<CommunityContentBean> replies;
	private List<CommunityContentBean> posts;
	/**
	 * has_best starts as "" while has_data, pages and count start null, so these flags need
	 * different empty checks.
	 */
	private String has_data;
	private String has_best = "";
	private String pages;
	private String count;
	private Object best;
	/**
	 * Starts false; the getter is getLOGINED, not isLOGINED, and the setter needs no this. because
	 * its parameter lOGINED differs from the field in case.
	 */
	private boolean LOGINED = false;
	private Object user = null;
	private List<Communitycirclesbean> circles;

	public Contents getContent() {
		return content;
	}

	public void setContent(Contents content) {
		this.content = content;
	}

	public List<CommunityContentBean> getReplies() {
		return replies;
	}

	public void setReplies(List<CommunityContentBean> replies) {
		this.replies = replies;
	}

	public boolean getLOGINED() {
		return LOGINED;
	}

	public void setLOGINED(boolean lOGINED) {
		LOGINED = lOGINED;
	}

	public Community_Newsbean getNews() {
		return news;
	}

	public void setNews(Community_Newsbean news) {
		this.news = news;
	}

	public Object getUser() {
		return user;
	}

	public void setUser(Object user) {
		this.user = user;
	}

	public CommunityTopicbean getQa() {
		return qa;
	}

	public void setQa(CommunityTopicbean qa) {
		this.qa = qa;
	}

	public String getHas_data() {
		return has_data;
	}

	public void setHas_data(String has_data) {
		this.has_data = has_data;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getHas_best() {
		return has_best;
	}

	public void setHas_best(String has_best) {
		this.has_best = has_best;
	}

	public List<CommunityContentBean> getInvites() {
		return invites;
	}

	public void setInvites(List<CommunityContentBean> invites) {
		this.invites = invites;
	}

	public List<CommunityContentBean> getPosts() {
		return posts;
	}

	public void setPosts(List<CommunityContentBean> posts) {
		this.posts = posts;
	}

	public Object getBest() {
		return best;
	}

	public void setBest(Object best) {
		this.best = best;
	}

	public List<Communitycirclesbean> getCircles() {
		return circles;
	}

	public void setCircles(List<Communitycirclesbean> circles) {
		this.circles = circles;
	}

	public CommunityTopicbean getTopic() {
		return topic;
	}

	public void setTopic(CommunityTopicbean topic) {
		this.topic = topic;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public List<CommunityPicContentBean> getThumbs() {
		return thumbs;
	}

	public void setThumbs(List<CommunityPicContentBean> thumbs) {
		this.thumbs = thumbs;
	}

	public List<TopPictureContentBean> getImages() {
		return images;
	}

	public void setImages(List<TopPictureContentBean> images) {
		this.images = images;
	}

	/**
	 * A non-static inner class, so it is created through an outer instance, as in outer.new
	 * User(); Shequ is also inner, so a Shequ needs a User first.
	 */
	public class User {
		private Shequ shequ = null;

		public Shequ getShequ() {
			return shequ;
		}

		public void setShequ(Shequ shequ) {
			this.shequ = shequ;
		}

		public class Shequ {
			/**
			 * Starts as "" so getIntegral returns null only if null is set explicitly.
			 */
			private String integral = "";

			public String getIntegral() {
				return integral;
			}

			public void setIntegral(String integral) {
				this.integral = integral;
			}

		}
	}

	/**
	 * Also non-static, so outer.new Contents() is required; the outer bean's content field is
	 * typed with this class.
	 */
	public class Contents {
		private List<String> content;
		/**
		 * content and content_mobile are separate lists, both null until set, and filling one does
		 * not fill the other.
		 */
		private List<String> content_mobile;

		public List<String> getContent() {
			return content;
		}

		public void setContent(List<String> content) {
			this.content = content;
		}

		public List<String> getContent_mobile() {
			return content_mobile;
		}

		public void setContent_mobile(List<String> content_mobile) {
			this.content_mobile = content_mobile;
		}

	}

}
