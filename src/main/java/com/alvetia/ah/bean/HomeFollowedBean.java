/*
 * Wraps only a laud_users list of HomeConsulationLaudBean entries, which is null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class HomeFollowedBean {
	private List<HomeConsulationLaudBean> laud_users;

	public List<HomeConsulationLaudBean> getLaud_users() {
		return laud_users;
	}

	public void setLaud_users(List<HomeConsulationLaudBean> laud_users) {
		this.laud_users = laud_users;
	}

}
