/*
 * Wraps one list of WeiXiuBangPictureContentBean named content_img, null until setContent_img
 * runs; toString gives Object's class-and-hash form.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 获取帖主版内容图片
 *
 */
public class WeiXiuBangPictureBean {
    private List<WeiXiuBangPictureContentBean> content_img;

    public List<WeiXiuBangPictureContentBean> getContent_img() {
        return content_img;
    }

    public void setContent_img(List<WeiXiuBangPictureContentBean> content_img) {
        this.content_img = content_img;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
