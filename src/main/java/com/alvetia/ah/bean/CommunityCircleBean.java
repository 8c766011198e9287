/*
 * Serializable wrapper around one CommunityExpertApplyBean held in shequ. Serializing it with
 * shequ set also requires that bean to be serializable.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

public class CommunityCircleBean implements Serializable {
    private CommunityExpertApplyBean shequ = null;

    public CommunityExpertApplyBean getShequ() {
        return shequ;
    }

    public void setShequ(CommunityExpertApplyBean shequ) {
        this.shequ = shequ;
    }
}
