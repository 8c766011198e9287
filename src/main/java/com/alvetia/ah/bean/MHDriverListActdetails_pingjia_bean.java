/*
 * Carries a list of comments on a station, each a nested Comments object with author name and
 * avatar, text, time, rating and photos. The list is typed as ArrayList rather than List, so the
 * setter must be given that concrete class.
 */
package com.alvetia.ah.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on a repair station.
 */
public class MHDriverListActdetails_pingjia_bean {
	/**
	 * Null until setComments runs; an empty list and a missing one are different states, and
	 * callers must handle both.
	 */
	private ArrayList<Comments> comments;

	public ArrayList<Comments> getComments() {
		return comments;
	}

	public void setComments(ArrayList<Comments> comments) {
		this.comments = comments;
	}

	/**
	 * One comment.
	 */
	public static class Comments {
		/**
		 * Comments is static, so its objects are made without an outer instance. Its fields match
		 * MHDriverCommentBean field for field, but the two types are unrelated, so values must be
		 * copied across by hand.
		 */
		private String name;
		private String avatar;
		private String content;
		private String comment_time;
		private int rating;
		private List<String> photos;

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

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getComment_time() {
			return comment_time;
		}

		public void setComment_time(String comment_time) {
			this.comment_time = comment_time;
		}

		public int getRating() {
			return rating;
		}

		public void setRating(int rating) {
			this.rating = rating;
		}

		public List<String> getPhotos() {
			return photos;
		}

		public void setPhotos(List<String> photos) {
			this.photos = photos;
		}
	}
}
