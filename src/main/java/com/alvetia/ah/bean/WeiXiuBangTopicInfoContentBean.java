package com.alvetia.ah.bean;

/**
 * The topic of a post page.
 */
public class WeiXiuBangTopicInfoContentBean {
}
