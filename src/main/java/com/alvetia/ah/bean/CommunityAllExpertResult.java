/*
 * Holds the experts list of CommunityAllExpertsBean entries through a plain getter and setter; it
 * stays null until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CommunityAllExpertResult {
    private List<CommunityAllExpertsBean> experts;

    public List<CommunityAllExpertsBean> getExperts() {
        return experts;
    }

    public void setExperts(List<CommunityAllExpertsBean> experts) {
        this.experts = experts;
    }
}
