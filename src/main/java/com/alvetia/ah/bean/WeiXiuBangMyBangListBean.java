/*
 * Holds two lists of WeiXiuBangMyBangListContentBean, banglist and bangcategorys, plus two int
 * counters, total_number and new_reply_number. Each field has a plain getter and setter with no
 * checks, and neither counter is derived from the list sizes.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 维修帮 我的 我的维修列表
 *
 */
public class WeiXiuBangMyBangListBean {
    private List<WeiXiuBangMyBangListContentBean> banglist;
    private List<WeiXiuBangMyBangListContentBean> bangcategorys;
    private int total_number;
    /**
     * Counter kept alongside the lists; it stays 0 until setNew_reply_number is called.
     */
    private int new_reply_number;

    public int getNew_reply_number() {
        return new_reply_number;
    }

    public void setNew_reply_number(int new_reply_number) {
        this.new_reply_number = new_reply_number;
    }

    public List<WeiXiuBangMyBangListContentBean> getBanglist() {
        return banglist;
    }

    public void setBanglist(List<WeiXiuBangMyBangListContentBean> banglist) {
        this.banglist = banglist;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public List<WeiXiuBangMyBangListContentBean> getBangcategorys() {
        return bangcategorys;
    }

    public void setBangcategorys(List<WeiXiuBangMyBangListContentBean> bangcategorys) {
        this.bangcategorys = bangcategorys;
    }

    /**
     * Prints every field; each list prints through List.toString, which calls the elements'
     * toString, and an unset list prints "null".
     */
    @Override
    public String toString() {
        return "WeiXiuBangMyBangListBean [banglist=" + banglist + ", bangcategorys=" + bangcategorys + ", total_number="
                + total_number + ", new_reply_number=" + new_reply_number + "]";
    }


}
