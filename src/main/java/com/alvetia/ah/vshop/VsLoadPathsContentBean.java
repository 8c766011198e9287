package com.alvetia.ah.vshop;

/**
 * One mall model file to download and its update stamp.
 */
public class VsLoadPathsContentBean {
	private String path;
	private String update;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
