/*
 * Holds a list of WeiXiuBangMyBreakDownContentBean named mybreakdown and an int total_number, each
 * with a plain accessor; the count is stored independently of the list size.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 维修帮 我的 我的抛顿列表
 *
 */
public class WeiXiuBangMyBreakDownBean {
    private List<WeiXiuBangMyBreakDownContentBean> mybreakdown;
    private int total_number;

    public List<WeiXiuBangMyBreakDownContentBean> getMybreakdown() {
        return mybreakdown;
    }

    public void setMybreakdown(List<WeiXiuBangMyBreakDownContentBean> mybreakdown) {
        this.mybreakdown = mybreakdown;
    }

    /**
     * Returns Object's class-and-hash form.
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
