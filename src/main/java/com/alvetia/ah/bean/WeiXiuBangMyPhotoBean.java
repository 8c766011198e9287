/*
 * Pairs a list of WeiXiuBangMyPhotoContentBean named albumlist with an independently stored int
 * total_number; the list is null and the count 0 until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 维修帮 我的 相册列表
 *
 */
public class WeiXiuBangMyPhotoBean {
    private List<WeiXiuBangMyPhotoContentBean> albumlist;
    private int total_number;

    public List<WeiXiuBangMyPhotoContentBean> getAlbumlist() {
        return albumlist;
    }

    public void setAlbumlist(List<WeiXiuBangMyPhotoContentBean> albumlist) {
        this.albumlist = albumlist;
    }

    /**
     * Object's form, not the field values.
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
