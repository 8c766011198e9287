/*
 * Wraps a list of labels; since it is Serializable, writing it succeeds only if the list and each
 * of its elements are serializable too.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

public class NewsListLabelResult implements Serializable {
	
	private List<NewsListLabelBean> labels;

	public List<NewsListLabelBean> getLabels() {
		return labels;
	}

	public void setLabels(List<NewsListLabelBean> labels) {
		this.labels = labels;
	}
}
