/*
 * Wraps a single WeixiuBangZhaojiqiContentBean under the name breakdowns; toString falls back to
 * Object's class-and-hash form.
 */
package com.alvetia.ah.bean;

/**
 * 修改抛顿的详情
 * 
 */
public class WeiXiuBangChangeBreakDownBean {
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
