/*
 * Pairs one comment, typed as CommunityContentBean, with a separate images list. That bean has its
 * own images field, and nothing here keeps the two lists in step.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommentResult {
	private CommunityContentBean comment;
	private List<TopPictureContentBean> images;

	public CommunityContentBean getComment() {
		return comment;
	}

	public void setComment(CommunityContentBean comment) {
		this.comment = comment;
	}

	public List<TopPictureContentBean> getImages() {
		return images;
	}

	public void setImages(List<TopPictureContentBean> images) {
		this.images = images;
	}

}
