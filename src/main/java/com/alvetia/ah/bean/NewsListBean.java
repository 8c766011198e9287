/*
 * Groups one page of news listings: a head list and a main list of NewsListContentBean items, plus
 * two int counts that are stored on their own and never checked against the lists' sizes.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class NewsListBean {

    private int listPages;
    private int headCount;
    private List<NewsListContentBean> head;
    private List<NewsListContentBean> list;

    public int getListPages() {
        return listPages;
    }

    public void setListPages(int listPages) {
        this.listPages = listPages;
    }

    public int getHeadCount() {
        return headCount;
    }

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    public List<NewsListContentBean> getHead() {
        return head;
    }

    public void setHead(List<NewsListContentBean> head) {
        this.head = head;
    }

    public List<NewsListContentBean> getList() {
        return list;
    }

    public void setList(List<NewsListContentBean> list) {
        this.list = list;
    }

    /**
     * Defers to Object.toString, so the output is the class name and hash code, with no field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
