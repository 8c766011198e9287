/*
 * Gathers the pieces of one detail view: relations, a video, circles, a login flag, a user and a
 * data object, a Contents holder with content and content_mobile lists, images, a has_data string
 * and a DeticalNewes record. Every member is plain storage reached through getters and setters, so
 * nothing is loaded or derived here. Object fields stay null and LOGINED stays false until their
 * setters run.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class IndexDetacalBean {



    private List<Deticalrelations> relations;

    private Deticalvideo video;
    private List<String> circles;

    /**
     * Returns the boolean through a get prefix rather than is; the value is false until
     * setLOGINED(true) is called.
     */
    public boolean getLOGINED() {
        return LOGINED;
    }

    public void setLOGINED(boolean LOGINED) {
        this.LOGINED = LOGINED;
    }

    private boolean LOGINED = false;

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    /**
     * user is typed Object, so a caller must check its runtime type before casting; a wrong cast
     * throws ClassCastException.
     */
    private Object user;
    public List<Deticalrelations> getRelations() {
        return relations;
    }

    public void setRelations(List<Deticalrelations> relations) {
        this.relations = relations;
    }

    public Deticalvideo getVideo() {
        return video;
    }

    public void setVideo(Deticalvideo video) {
        this.video = video;
    }

    public List<String> getCircles() {
        return circles;
    }

    public void setCircles(List<String> circles) {
        this.circles = circles;
    }

    /**
     * Contents is a non-static inner class, so creating one needs an enclosing instance, as in
     * outer.new Contents(); its two lists start null.
     */
    public class Contents {
        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public List<String> getContent_mobile() {
            return content_mobile;
        }

        public void setContent_mobile(List<String> content_mobile) {
            this.content_mobile = content_mobile;
        }

        private List<String> content;

        private List<String> content_mobile;

    }

    private Contents content;

    public Contents getContent() {
        return content;
    }

    public void setContent(Contents content) {
        this.content = content;
    }

    public String getHas_data() {
        return has_data;
    }

    public void setHas_data(String has_data) {
        this.has_data = has_data;
    }

    /**
     * has_data is a String, not a boolean, so a caller must compare it to the expected text rather
     * than test it directly; it is null until set.
     */
    private String has_data;

    /**
     * The explicit null on images, data and news matches Java's default, so a fresh instance
     * returns null from each getter.
     */
    private List<DeticalImages> images = null;

    private Object data = null;

    private DeticalNewes news = null;


    public List<DeticalImages> getImages() {
        return images;
    }

    public void setImages(List<DeticalImages> images) {
        this.images = images;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public DeticalNewes getNews() {
        return news;
    }

    public void setNews(DeticalNewes news) {
        this.news = news;
    }
}
