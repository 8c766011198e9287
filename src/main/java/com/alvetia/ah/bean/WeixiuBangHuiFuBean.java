/*
 * Pairs a list of WeixiuBangHuifuContentBean named mypost with an int total_number, each set
 * independently through plain accessors.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 维修帮 我的回复列表
 */
public class WeixiuBangHuiFuBean {
    private List<WeixiuBangHuifuContentBean> mypost;
    private int total_number;


    public List<WeixiuBangHuifuContentBean> getMypost() {
        return mypost;
    }

    public void setMypost(List<WeixiuBangHuifuContentBean> mypost) {
        this.mypost = mypost;
    }

    /**
     * Object's class-and-hash form, so neither field appears.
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
