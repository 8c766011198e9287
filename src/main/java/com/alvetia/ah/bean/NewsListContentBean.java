/*
 * Describes one news list entry with string fields for id, title, brief, pictures, link, add time
 * and two make flags. Every field is a string, so callers parse or compare the values themselves.
 */
package com.alvetia.ah.bean;

public class NewsListContentBean {
    private String addtime;
    private String isMake;
    private String isAppMake;
    private String href;
    private String id;
    private String titleM;
    private String briefM;
    private String picM;
    private String picHeadM;

    /**
     * Leaves every field null, for callers that fill the bean through setters.
     */
    public NewsListContentBean() {
    }

    /**
     * Sets only id, title, brief and picture; addtime, href, both make flags and picHeadM stay
     * null until their setters are called.
     */
    public NewsListContentBean(String id, String titleM, String briefM, String picM) {
        this.id = id;
        this.titleM = titleM;
        this.briefM = briefM;
        this.picM = picM;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleM() {
        return titleM;
    }

    public void setTitleM(String titleM) {
        this.titleM = titleM;
    }

    public String getBriefM() {
        return briefM;
    }

    public void setBriefM(String briefM) {
        this.briefM = briefM;
    }

    public String getPicM() {
        return picM;
    }

    public void setPicM(String picM) {
        this.picM = picM;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getIsMake() {
        return isMake;
    }

    public void setIsMake(String isMake) {
        this.isMake = isMake;
    }

    public String getIsAppMake() {
        return isAppMake;
    }

    public void setIsAppMake(String isAppMake) {
        this.isAppMake = isAppMake;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getPicHeadM() {
        return picHeadM;
    }

    public void setPicHeadM(String picHeadM) {
        this.picHeadM = picHeadM;
    }

    /**
     * Prints only the four fields the short constructor sets; href, addtime, the flags and
     * picHeadM are left out, so two entries that differ only there print the same.
     */
    @Override
    public String toString() {
        return "NewsListContentBean [id=" + id + ", titleM=" + titleM + ", briefM=" + briefM + ", picM=" + picM + "]";
    }
}
