/*
 * Holds a single best CommunityContentBean, which stays null until set.
 */
package com.alvetia.ah.bean;

public class CommentBestResult {

    private CommunityContentBean best = null;

    public CommunityContentBean getBest() {
        return best;
    }

    public void setBest(CommunityContentBean best) {
        this.best = best;
    }
}
