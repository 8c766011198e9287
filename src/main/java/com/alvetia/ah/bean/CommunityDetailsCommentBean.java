/*
 * Holds two CommunityContentBean lists, replies and posts, each with a plain getter and setter.
 * Both start null, so an unset list must be checked before use.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityDetailsCommentBean {

    private List<CommunityContentBean>  replies ;
    private List<CommunityContentBean> posts;

    public List<CommunityContentBean> getReplies() {
        return replies;
    }

    public void setReplies(List<CommunityContentBean> replies) {
        this.replies = replies;
    }

    public List<CommunityContentBean> getPosts() {
        return posts;
    }

    public void setPosts(List<CommunityContentBean> posts) {
        this.posts = posts;
    }
}
