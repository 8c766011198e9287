/*
 * Wraps a list of WeiXiuBangWeiXiuFanWeiContentBean named category, null until set; toString
 * returns Object's class-and-hash form rather than the list.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 我要维修 维修范围
 * 
 */
public class WeiXiuBangWeiXiuFanWeiBean {
    private List<WeiXiuBangWeiXiuFanWeiContentBean> category;

    public List<WeiXiuBangWeiXiuFanWeiContentBean> getCategory() {
        return category;
    }

    public void setCategory(List<WeiXiuBangWeiXiuFanWeiContentBean> category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
