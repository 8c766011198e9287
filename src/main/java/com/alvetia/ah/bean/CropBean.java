/*
 * Wraps a list of CropContentBean entries held in the field crop, null until setCrop runs.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CropBean {
	private List<CropContentBean> crop;

	public List<CropContentBean> getCrop() {
		return crop;
	}

	public void setCrop(List<CropContentBean> crop) {
		this.crop = crop;
	}

}
