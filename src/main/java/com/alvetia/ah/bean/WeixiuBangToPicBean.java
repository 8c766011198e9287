/*
 * Pairs a list of WeixiuBangToPicContentBean named topics with an int total_number; the count is
 * not computed from the list and reads 0 until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 维修帮 话题列表
 */
public class WeixiuBangToPicBean {
    private List<WeixiuBangToPicContentBean> topics;

    private int total_number;

    public List<WeixiuBangToPicContentBean> getTopics() {
        return topics;
    }

    public void setTopics(List<WeixiuBangToPicContentBean> topics) {
        this.topics = topics;
    }

    /**
     * Object's form only.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }


}
