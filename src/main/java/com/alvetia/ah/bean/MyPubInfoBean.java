/*
 * Wraps one list of MyPubInfoContentBean that stays null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 我的发布
 *         
 */
public class MyPubInfoBean {
	
    private List<MyPubInfoContentBean> mypubinfo;

    
	public List<MyPubInfoContentBean> getMypubinfo() {
		return mypubinfo;
	}

	public void setMypubinfo(List<MyPubInfoContentBean> mypubinfo) {
		this.mypubinfo = mypubinfo;
	}

	@Override
	public String toString() {
		// Prints the class name and hash, not the list.
		return super.toString();
	}

    
}
