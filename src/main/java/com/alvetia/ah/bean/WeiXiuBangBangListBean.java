/*
 * Collects two lists of WeiXiuBangBangListContentBean, banglist and topiccategorys, together with
 * an int total_number; the same element type serves both lists. The lists stay null and the count
 * 0 until their setters run.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 我要维修 我要帮帮
 */
public class WeiXiuBangBangListBean {
    private List<WeiXiuBangBangListContentBean> banglist;
    private List<WeiXiuBangBangListContentBean> topiccategorys;
    /**
     * Stored separately from the lists, so this count need not equal either list's size.
     */
    private int total_number;

    @Override
    public String toString() {
        return super.toString();
    }

    public List<WeiXiuBangBangListContentBean> getBanglist() {
        return banglist;
    }

    public void setBanglist(List<WeiXiuBangBangListContentBean> banglist) {
        this.banglist = banglist;
    }

    public List<WeiXiuBangBangListContentBean> getTopiccategorys() {
        return topiccategorys;
    }

    public void setTopiccategorys(List<WeiXiuBangBangListContentBean> topiccategorys) {
        this.topiccategorys = topiccategorys;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }
}
