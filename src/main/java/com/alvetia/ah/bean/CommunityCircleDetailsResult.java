/*
 * Gathers one circle's detail record with its member list, its topic list and a count. The fields
 * are public and also have getters and setters, and both routes read and write the same values.
 * count starts at 0 and the lists at null; count is kept apart from the size of either list.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityCircleDetailsResult {

    public CommunityCircleDetailBean circle;
    public List<CommunityContentBean> circleUsers;
    public List<CommunityContentBean> topics;
    public int count=0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CommunityCircleDetailBean getCircle() {
        return circle;
    }

    public void setCircle(CommunityCircleDetailBean circle) {
        this.circle = circle;
    }


    public List<CommunityContentBean> getCircleUsers() {
        return circleUsers;
    }

    public void setCircleUsers(List<CommunityContentBean> circleUsers) {
        this.circleUsers = circleUsers;
    }

    public List<CommunityContentBean> getTopics() {
        return topics;
    }

    public void setTopics(List<CommunityContentBean> topics) {
        this.topics = topics;
    }
}
