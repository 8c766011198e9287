/*
 * Bundles a post and a reply, both of the nested content type, with a separate top-level images
 * list.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityCommentPostResult {
	/**
	 * post and reply share one type, so the same fields describe either one. Each is null until
	 * its setter runs.
	 */
	private CommunityCommentPostContentBean post;
	private CommunityCommentPostContentBean reply;
	private List<TopPictureContentBean> images;

	public CommunityCommentPostContentBean getPost() {
		return post;
	}

	public void setPost(CommunityCommentPostContentBean post) {
		this.post = post;
	}

	public CommunityCommentPostContentBean getReply() {
		return reply;
	}

	public void setReply(CommunityCommentPostContentBean reply) {
		this.reply = reply;
	}

	public List<TopPictureContentBean> getImages() {
		return images;
	}

	public void setImages(List<TopPictureContentBean> images) {
		this.images = images;
	}

	/**
	 * Each nested entry holds post_id and id as text, its own images list, and the media fields
	 * ext, video and thumb, all stored unchanged.
	 */
	public static class CommunityCommentPostContentBean {
		private String post_id;
		private List<TopPictureContentBean> images;
		private String ext;
		private String video;
		private String thumb;
		/**
		 * duration is an int here, while CommunityContentBean stores duration as a String. Copying
		 * between the two types needs a conversion such as String.valueOf or Integer.parseInt.
		 */
		private int duration;
		private String id;

		public String getPost_id() {
			return post_id;
		}

		public void setPost_id(String post_id) {
			this.post_id = post_id;
		}

		public List<TopPictureContentBean> getImages() {
			return images;
		}

		public void setImages(List<TopPictureContentBean> images) {
			this.images = images;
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

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

}
