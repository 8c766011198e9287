/*
 * Wraps one WeixiuBangZhaojiqiContentBean named breakdowns, the same element type
 * WeixiuBangZhaojiqiBean keeps in a list; toString uses Object's form.
 */
package com.alvetia.ah.bean;

/**
 * 找机器的详情页
 *
 */
public class WeiXiuBangZhaojiqiDetailsBean {
    private WeixiuBangZhaojiqiContentBean breakdowns;

    public WeixiuBangZhaojiqiContentBean getBreakdowns() {
        return breakdowns;
    }

    public void setBreakdowns(WeixiuBangZhaojiqiContentBean breakdowns) {
        this.breakdowns = breakdowns;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
