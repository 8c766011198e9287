/*
 * Bundles two lists, brands of WeixiuBangXiujiqiBrandsContentBean and category of
 * WeixiuBangXiujiqiCategoryContentBean, with one WeixiuBangXiujiqiUserInfoContentBean named
 * userinfo. All three start null and change only through their setters, which store the given
 * reference as is.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 维修机器
 */
public class WeixiuBangXiujiqiBean {
    private List<WeixiuBangXiujiqiBrandsContentBean> brands;
    private List<WeixiuBangXiujiqiCategoryContentBean> category;
    private WeixiuBangXiujiqiUserInfoContentBean userinfo;

    public List<WeixiuBangXiujiqiBrandsContentBean> getBrands() {
        return brands;
    }

    public void setBrands(List<WeixiuBangXiujiqiBrandsContentBean> brands) {
        this.brands = brands;
    }

    public List<WeixiuBangXiujiqiCategoryContentBean> getCategory() {
        return category;
    }

    public void setCategory(List<WeixiuBangXiujiqiCategoryContentBean> category) {
        this.category = category;
    }

    /**
     * Returns Object's class-and-hash form, not the three fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public WeixiuBangXiujiqiUserInfoContentBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(WeixiuBangXiujiqiUserInfoContentBean userinfo) {
        this.userinfo = userinfo;
    }

}
