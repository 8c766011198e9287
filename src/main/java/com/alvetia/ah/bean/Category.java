/*
 * Groups one first-level entry with its second-level entries so a list can walk them as one flat
 * run. Position 0 is the heading and positions 1..n are the children. getItemCount counts the
 * heading too, so a category with 3 children reports 4, and getItem(3) returns the third child.
 */
package com.alvetia.ah.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * classification bean
 */

public class Category {
      // 一级分类名称
    private WeiXiuBangMyBangListContentBean mCategoryName;
     //二级条 目
    private List<WeiXiuBangMyBangListContentBean> mCategoryItem = new ArrayList<>();

    public Category(WeiXiuBangMyBangListContentBean mCategroyName) {
        this.mCategoryName = mCategroyName;
    }

    public WeiXiuBangMyBangListContentBean getmCategoryName() {
        return mCategoryName;
    }

    public void addItem(WeiXiuBangMyBangListContentBean pItemName){
        mCategoryItem.add(pItemName);
    }

    public WeiXiuBangMyBangListContentBean getItem(int pPosition){
        return pPosition == 0 ? mCategoryName : mCategoryItem.get(pPosition - 1);
    }

    public int getItemCount(){
        return mCategoryItem.size() + 1;
    }

}
