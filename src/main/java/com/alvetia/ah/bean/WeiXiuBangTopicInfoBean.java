/*
 * Combines one WeiXiuBangTopicInfoContentBean named topic with a list of
 * WeiXiuBangTopicInfoPostsContentBean named posts and an int total_number. The single topic and
 * the posts use different types, and total_number is set on its own rather than computed from
 * posts.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 维修帮 话题详情
 */
public class WeiXiuBangTopicInfoBean {


    private WeiXiuBangTopicInfoContentBean topic;
    private List<WeiXiuBangTopicInfoPostsContentBean> posts;
    private int total_number;

    public WeiXiuBangTopicInfoContentBean getTopic() {
        return topic;
    }

    public void setTopic(WeiXiuBangTopicInfoContentBean topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public List<WeiXiuBangTopicInfoPostsContentBean> getPosts() {
        return posts;
    }

    public void setPosts(List<WeiXiuBangTopicInfoPostsContentBean> posts) {
        this.posts = posts;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }
}
