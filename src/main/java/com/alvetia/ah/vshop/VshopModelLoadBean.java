/*
 * Holds a server answer naming mall model files to download: an int status, host and folder
 * strings, and paths, each entry a VsLoadPathsContentBean with a path and an update stamp. Getters
 * and setters only.
 */
package com.alvetia.ah.vshop;

import java.util.List;

/**
 * Mall model files to download: host, folder and paths.
 */
public class VshopModelLoadBean {
	private int status;
	private String host;
	private String folder;
	private List<VsLoadPathsContentBean> paths;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public List<VsLoadPathsContentBean> getPaths() {
		return paths;
	}

	public void setPaths(List<VsLoadPathsContentBean> paths) {
		this.paths = paths;
	}
}
