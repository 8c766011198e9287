package com.alvetia.ah.bean;

// A news channel of ChannelsBean; the app reads none of its fields.
public class ChannelsContentBean {

}
