/*
 * Groups three lists of CommunityBasesbean (bases, grows, integral_boxes) and two
 * CommunityInfoBean values (info, bash) behind plain getters and setters. Every field starts
 * explicitly null, so a caller must check for null before using any of them.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class SheQu_RenWu_bean {
    private List<CommunityBasesbean>  bases=null;
    private CommunityInfoBean  info=null;
	/**
	 * bash has the same CommunityInfoBean type as info but is stored and returned separately from
	 * it.
	 */
	private CommunityInfoBean  bash=null;
    private List<CommunityBasesbean>  grows=null;
    private List<CommunityBasesbean>  integral_boxes=null;



	public CommunityInfoBean getInfo() {
		return info;
	}



	public void setInfo(CommunityInfoBean info) {
		this.info = info;
	}

	
	
	public CommunityInfoBean getBash() {
		return bash;
	}



	public void setBash(CommunityInfoBean bash) {
		this.bash = bash;
	}



	public List<CommunityBasesbean> getBases() {
		return bases;
	}



	public void setBases(List<CommunityBasesbean> bases) {
		this.bases = bases;
	}



	public List<CommunityBasesbean> getGrows() {
		return grows;
	}



	public void setGrows(List<CommunityBasesbean> grows) {
		this.grows = grows;
	}



	public List<CommunityBasesbean> getIntegral_boxes() {
		return integral_boxes;
	}



	public void setIntegral_boxes(List<CommunityBasesbean> integral_boxes) {
		this.integral_boxes = integral_boxes;
	}

	
}
