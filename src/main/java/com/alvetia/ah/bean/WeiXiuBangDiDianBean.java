/*
 * Wraps a list of WeiXiuBangDiDianContentBean named regions, null until set; toString shows only
 * Object's class-and-hash form.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 我要维修  地点
 */
public class WeiXiuBangDiDianBean {
    private List<WeiXiuBangDiDianContentBean> regions;

    public List<WeiXiuBangDiDianContentBean> getRegions() {
        return regions;
    }

    public void setRegions(List<WeiXiuBangDiDianContentBean> regions) {
        this.regions = regions;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
