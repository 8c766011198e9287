/*
 * Carries three separate lists of the same HomeAgencyContentBean type: followed, recommended and
 * general homepages. The lists are independent fields, so one entry may appear in more than one of
 * them, and nothing here removes duplicates.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class HomeAgencyBean {
	private List<HomeAgencyContentBean> followed_homepages;
	private List<HomeAgencyContentBean> recommended_homepages;
	private List<HomeAgencyContentBean> homepages;

	/**
	 * The getters return the stored lists, not copies.
	 */
	public List<HomeAgencyContentBean> getHomepages() {
		return homepages;
	}

	public void setHomepages(List<HomeAgencyContentBean> homepages) {
		this.homepages = homepages;
	}

	public List<HomeAgencyContentBean> getFollowed_homepages() {
		return followed_homepages;
	}

	public void setFollowed_homepages(List<HomeAgencyContentBean> followed_homepages) {
		this.followed_homepages = followed_homepages;
	}

	public List<HomeAgencyContentBean> getRecommended_homepages() {
		return recommended_homepages;
	}

	public void setRecommended_homepages(List<HomeAgencyContentBean> recommended_homepages) {
		this.recommended_homepages = recommended_homepages;
	}

}
