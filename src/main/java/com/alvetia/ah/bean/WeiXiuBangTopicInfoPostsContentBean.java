package com.alvetia.ah.bean;

/**
 * One reply of a post page.
 */
public class WeiXiuBangTopicInfoPostsContentBean {
}
