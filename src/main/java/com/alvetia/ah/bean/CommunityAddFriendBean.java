/*
 * Carries a labels list of CommunityContentBean entries, which stays null until setLabels is
 * called.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityAddFriendBean {

    private List<CommunityContentBean> labels = null;

    public List<CommunityContentBean> getLabels() {
        return labels;
    }

    public void setLabels(List<CommunityContentBean> labels) {
        this.labels = labels;
    }
}
