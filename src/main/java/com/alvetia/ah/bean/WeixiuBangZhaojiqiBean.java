/*
 * Holds a list of WeixiuBangZhaojiqiContentBean named breakdowns with two int fields, total_number
 * and isfind, each behind a plain getter and setter.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 找机器
 */
public class WeixiuBangZhaojiqiBean {
    private List<WeixiuBangZhaojiqiContentBean> breakdowns;
    private int total_number;
    /**
     * A plain int with no range check; it reads 0 until setIsfind is called.
     */
    private int isfind;

    public List<WeixiuBangZhaojiqiContentBean> getBreakdowns() {
        return breakdowns;
    }

    public void setBreakdowns(List<WeixiuBangZhaojiqiContentBean> breakdowns) {
        this.breakdowns = breakdowns;
    }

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

    public int getIsfind() {
        return isfind;
    }

    public void setIsfind(int isfind) {
        this.isfind = isfind;
    }
}
