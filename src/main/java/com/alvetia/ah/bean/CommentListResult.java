/*
 * Pairs one comment with a list of comments, all CommunityContentBean. The list starts null rather
 * than empty, so it needs a check before iterating.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommentListResult {

    private CommunityContentBean comment;
    private List<CommunityContentBean> comments = null;

    public CommunityContentBean getComment() {
        return comment;
    }

    public void setComment(CommunityContentBean comment) {
        this.comment = comment;
    }

    public List<CommunityContentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommunityContentBean> comments) {
        this.comments = comments;
    }
}
