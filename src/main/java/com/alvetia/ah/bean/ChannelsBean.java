/*
 * Carries the channels list of ChannelsContentBean entries, which stays null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

//频道标签  channels 返回
public class ChannelsBean {
	private List<ChannelsContentBean> channels;

	public List<ChannelsContentBean> getChannels() {
		return channels;
	}

	public void setChannels(List<ChannelsContentBean> channels) {
		this.channels = channels;
	}
	
}
