/*
 * Collects the community home page data into one holder. It has basic and detail records plus
 * lists of types, circles, experts, topics and circle users, all typed as CommunityContentBean.
 * Every field starts null and has a plain getter and setter, so any part never set reads as null
 * rather than as an empty list.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 社区首页 bean
 */
public class CommunityBean {

    /**
     * basic and detail reuse the same CommunityContentBean type for two different records.
     */
    private CommunityContentBean basic = null; // 个人信息
    private CommunityContentBean detail = null; // 详细信息
    private List<CommunityContentBean> types = null; // 分类集合
    private List<CommunityContentBean> circles = null; // 圈子 （收藏 ，已加入）集合
    private List<CommunityContentBean> experts = null; // 收藏的专家集合
    private List<CommunityContentBean> topics = null; // 关注的帖子 集合
    private List<CommunityContentBean> circleUsers = null;

    public List<CommunityContentBean> getCircleUsers() {
        return circleUsers;
    }

    public void setCircleUsers(List<CommunityContentBean> circleUsers) {
        this.circleUsers = circleUsers;
    }

    public CommunityContentBean getBasic() {
        return basic;
    }

    public void setBasic(CommunityContentBean basic) {
        this.basic = basic;
    }

    public CommunityContentBean getDetail() {
        return detail;
    }

    public void setDetail(CommunityContentBean detail) {
        this.detail = detail;
    }

    public List<CommunityContentBean> getTypes() {
        return types;
    }

    public void setTypes(List<CommunityContentBean> types) {
        this.types = types;
    }

    public List<CommunityContentBean> getCircles() {
        return circles;
    }

    public void setCircles(List<CommunityContentBean> circles) {
        this.circles = circles;
    }

    public List<CommunityContentBean> getExperts() {
        return experts;
    }

    public void setExperts(List<CommunityContentBean> experts) {
        this.experts = experts;
    }

    public List<CommunityContentBean> getTopics() {
        return topics;
    }

    public void setTopics(List<CommunityContentBean> topics) {
        this.topics = topics;
    }


}
