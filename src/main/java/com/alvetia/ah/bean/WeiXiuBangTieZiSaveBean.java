/*
 * Pairs a list of WeiXiuBangTieZiSaveContentBean named topics with an int total_number set
 * separately from it, so the count can differ from the list size.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 维修帮 我的 我的帖子收藏列表
 *
 */
public class WeiXiuBangTieZiSaveBean {
    private List<WeiXiuBangTieZiSaveContentBean> topics;
    private int total_number;

    public List<WeiXiuBangTieZiSaveContentBean> getTopics() {
        return topics;
    }

    public void setTopics(List<WeiXiuBangTieZiSaveContentBean> topics) {
        this.topics = topics;
    }

    /**
     * Gives Object's class-and-hash form only.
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
